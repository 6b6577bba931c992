/*
 * Downloads the top-up receipt for one driver operation on the IO dispatcher and opens it as a
 * PDF, reporting problems through the view model's card number text. hasErrors is raised before
 * the request and lowered after both outcomes are handled. The card number text is cleared first
 * so that only this run's message remains. DriverOperationCoroutine wraps this work as a suspend
 * block that can be launched.
 */
package app.order.ui

import app.files.openPdf
import ru.allelin.core.DriverOperation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загрузка PDF чека пополнения.
 *
 * @param driverViewModel ViewModel водителя (предоставляет api, hasErrors, setCardNumber, context).
 */
internal class ReceiptDownloader(
    private val driverViewModel: DriverViewModel,
    private val driverOperation: DriverOperation
) {
    suspend fun download(scope: CoroutineScope) {
        val operationId = driverOperation.id
        driverViewModel.hasErrors.value = true
        driverViewModel.setCardNumber("")
        runCatching {
            val path = "/mobile/driver/balance/operations/$operationId/receipt"
            withContext(Dispatchers.IO) {
                driverViewModel.api.downloadBytes(path)
            }
        }.onSuccess { body ->
            // PDF-файл начинается с "%P"
            val isPdf = body.size >= 4 &&
                    body[0] == '%'.code.toByte() && body[1] == 'P'.code.toByte()
            // Only the first two bytes are compared with "%P", and a body shorter than four bytes
            // is rejected outright.
            if (!isPdf) {
                driverViewModel.setCardNumber("Сервер вернул не PDF")
            } else {
                runCatching {
                    // The file name keeps the first eight characters of the operation id, or the
                    // whole id if it is shorter.
                    openPdf(
                        driverViewModel.context(),
                        body,
                        "chek-popolnenie-${operationId.take(8)}.pdf",
                        "Открыть квитанцию"
                    )
                }.onFailure {
                    driverViewModel.setCardNumber("Не удалось открыть чек")
                }
            }
        }.onFailure { e ->
            driverViewModel.setCardNumber(e.message ?: "Не удалось скачать чек")
        }
        // Reached after both runCatching chains, so neither a failed download nor a failed open
        // leaves the flag set.
        driverViewModel.hasErrors.value = false
    }
}

/** The block that NavigationClickHandler (kind 2) launches for a pending operation's receipt (see [ReceiptDownloader]). */
class DriverOperationCoroutine(
    private val driverViewModel: DriverViewModel,
    private val driverOperation: DriverOperation,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ReceiptDownloader(driverViewModel, driverOperation).download(scope)
}
