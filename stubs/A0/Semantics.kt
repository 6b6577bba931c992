// Stand-ins for R8 names of androidx.compose.ui.semantics:
// v_2 = SemanticsPropertiesKt setters (d = contentDescription, e = liveRegion, f = role).
package A0

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role

object v_2 {
    @JvmStatic
    fun d(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    /** liveRegion; 0 = Polite, 1 = Assertive. */
    @JvmStatic
    fun e(receiver: SemanticsPropertyReceiver, mode: Int) {
        receiver.liveRegion = if (mode == 0) LiveRegionMode.Polite else LiveRegionMode.Assertive
    }

    /** role, by Role's own numbering (0 = Button, 1 = Checkbox, 2 = Switch, 3 = RadioButton, ...). */
    @JvmStatic
    fun f(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = when (role) {
            0 -> Role.Button
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            else -> Role.DropdownList
        }
    }
}
