package app.contract

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.order.ui.ButtonActions
import app.order.ui.ButtonSlotContent
import app.order.ui.MenuActions
import app.order.ui.NavigationActions
import app.ui.chat.ScreenContent

/**
 * The dialog that asks the applicant to accept the carrier contract. Its buttons are
 * ButtonSlotContent's slots: «Принять договор» and «Закрыть» while [onAccept] is given, else «Понятно».
 * While [onAccept] is given, its text is ScreenContent kind 4: how accepting signs, and the note on the personal copy.
 * With [pdf] (NavigationActions 2, for a signed contract) it offers the contract's PDF, as ContractScreen does.
 */
@Composable
fun ContractDialog(onDismiss: () -> Unit, onAccept: (() -> Unit)?, pdf: NavigationActions? = null) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { MenuActions.MENU_ACTION_D.invoke(currentComposer, 0) },
        text = onAccept?.let { { ScreenContent("Нажмите «Принять договор» — дата, редакция и контрольная сумма сохранятся — это и есть подпись.", 4)() } },
        confirmButton = { ButtonSlotContent(onAccept, onDismiss, 0).invoke(J.p_2.wrap(currentComposer), 0) },
        dismissButton = {
            ButtonSlotContent(onAccept, onDismiss, 1).invoke(J.p_2.wrap(currentComposer), 0)
            if (pdf != null) G.q0.g(onClick = pdf, enabled = !pdf.viewModel.isCityFilterOn(), content = ButtonActions.CANCEL_ACTION)
        }
    )
}
