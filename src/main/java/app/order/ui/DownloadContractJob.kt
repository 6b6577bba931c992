/*
 * Downloads an order's contract on the IO dispatcher through an authorized request and opens the
 * bytes in the PDF viewer, under a file name built from the order number.
 */
package app.order.ui

import app.pdf.PdfViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.allelin.core.Order

internal class DownloadContractJob(
    private val viewModel: DriverViewModel,
    private val order: Order,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears any stale SOS text before the download starts.
        viewModel.setSosText("")
        runCatching {
            val path = "/mobile/driver/orders/${order.orderId}/contract"
            withContext(Dispatchers.IO) { viewModel.api.getAuthorized(path) }
        }
            .onSuccess<ByteArray> { bytes ->
                runCatching {
                    // This nested runCatching keeps viewer failures apart from download failures,
                    // so each gets its own SOS text.
                    PdfViewer.open(viewModel.context(), bytes, "dogovor-${order.orderNumber}.pdf", "Открыть договор")
                }.onFailure { viewModel.setSosText("Не удалось открыть PDF") }
            }
            .onFailure { viewModel.setSosText(it.message ?: "Договор пока недоступен") }
    }
}
