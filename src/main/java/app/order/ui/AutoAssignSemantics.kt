/*
 * Sets accessibility semantics for one of two controls, chosen by kind: kind 0 is a switch whose
 * state description says auto-assignment is on or off, and any other kind is a tab.
 */
package app.order.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

class AutoAssignSemantics(
    internal val kind: Int,
    internal val enabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                receiver.role = Role.Switch
                receiver.stateDescription =
                    if (enabled) {
                        "Автоназначение включено"
                    } else {
                        "Автоназначение выключено"
                    }
            }

            else -> {
                receiver.role = Role.Tab
                // Selection mirrors enabled, so a tab built with enabled false is announced as
                // unselected.
                receiver.selected = enabled
            }
        }
    }
}
