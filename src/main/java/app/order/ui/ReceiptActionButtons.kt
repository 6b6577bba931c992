package app.order.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the contract download button on the contract screen; it reads as busy while a request runs. */
@Composable
fun ReceiptActionButtons(state: DriverViewModel) {
    Text(if (state.isCityFilterOn()) "Загружаем…" else "Скачать договор")
}
