/*
 * Fetches the contract PDF bytes on Dispatchers.IO and hands them to PdfViewer, putting any error
 * text into the view model through setSearchText. ContractPdfLoader wraps that private extension
 * as a suspend block over a CoroutineScope so it can be launched as a coroutine; it ignores both
 * the scope and the completion argument.
 */
package app.order.ui

import app.pdf.PdfViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Скачивает PDF договора и открывает его.
 */
private suspend fun DriverViewModel.loadContractPdf() {
    // The flag is set true before the request and set false only after both outcomes, since
    // runCatching catches the failures.
    setCityFilterOn(true)
    setSearchText("")
    runCatching {
        withContext(Dispatchers.IO) {
            api.fetchBytes("/mobile/driver/contract/file")
        }
    }.onSuccess { bytes ->
        runCatching {
            PdfViewer.open(getAppContext(), bytes, "dogovor-voditel.pdf", "Договор")
        }.onFailure {
            setSearchText("Не удалось открыть PDF")
        }
    }.onFailure { setSearchText(it.message ?: "Договор пока недоступен") }
    setCityFilterOn(false)
}

/** The block that NavigationActions (kinds 1 and 2) launches to open the contract PDF (see [loadContractPdf]). */
class ContractPdfLoader(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.loadContractPdf()
}
