package app.contract

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.order.ui.ButtonSlotContent

/**
 * The dialog that asks the applicant to accept the carrier contract. Its buttons are
 * ButtonSlotContent's slots: «Принять договор» and «Закрыть» while [onAccept] is given, else «Понятно».
 */
@Composable
fun ContractDialog(onDismiss: () -> Unit, onAccept: (() -> Unit)?) {
    val accept = onAccept?.let { R2.Function0 { it() } }
    val dismiss = R2.Function0 { onDismiss() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Договор с перевозчиком") },
        text = onAccept?.let { { Text("Нажмите «Принять договор» — дата, редакция и контрольная сумма сохранятся — это и есть подпись.") } },
        confirmButton = { ButtonSlotContent(accept, dismiss, 0).invoke(J.p_2.wrap(currentComposer), 0) },
        dismissButton = { ButtonSlotContent(accept, dismiss, 1).invoke(J.p_2.wrap(currentComposer), 0) }
    )
}
