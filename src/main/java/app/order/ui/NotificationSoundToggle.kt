/*
 * Sets accessibility text for a notification toggle. The content description joins the state word
 * and the status text, and the state description repeats the state; enabled set to true reads as
 * off.
 */
package app.order.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

class NotificationSoundToggle(
    private val enabled: Boolean,
    private val statusText: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val text = buildString {
            append("Уведомления ")
            append(if (enabled) "выключены" else "включены")
            append(": ")
            append(statusText)
        }
        receiver.contentDescription = text
        receiver.stateDescription = if (enabled) "Выключены" else "Включены"
    }
}
