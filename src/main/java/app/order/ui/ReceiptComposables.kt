package app.order.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Slots of the receipt amount form (DebtNoticeContent.kt). */
object ReceiptComposables {
    /** Label of the field where the driver types the amount from the receipt. */
    val amountLabel: @Composable () -> Unit = { Text("Сумма по чеку, ₽") }
}
