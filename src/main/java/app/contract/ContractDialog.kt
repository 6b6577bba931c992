package app.contract

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The dialog that asks the applicant to accept the carrier contract. */
@Composable
fun ContractDialog(onDismiss: () -> Unit, onAccept: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Договор с перевозчиком") },
        text = { Text("Нажмите «Принять договор» — дата, редакция и контрольная сумма сохранятся — это и есть подпись.") },
        confirmButton = { TextButton(onClick = onAccept) { Text("Принять договор") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } }
    )
}
