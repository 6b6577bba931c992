/*
 * Runs one settings action, chosen by type, each time a() is called, and writes the result into
 * the shared state. The actions are: check whether alerts are allowed, request overlay access,
 * reset the stored overlay position, pick the alert output mode, or clear a flag and dial a
 * number. a() always returns Unit.
 */
package app.update

import android.content.Context
import app.order.ui.OverlayPermissions
import app.order.ui.writeFlag
import app.permissions.requestOverlayAccess
import app.util.MathUtils
import androidx.compose.runtime.MutableState

// type selects which action runs on the shared state
class ActionTask(
    val context: Context,
    val state: MutableState<Any?>,
    val type: Int
) : R2.a_2 {
    override fun a(): Any {
        when (type) {
            0 -> state.value = MathUtils.isAlertsAllowed(context)
            1 -> requestOverlayAccess(context, state)
            2 -> {
                // apply() updates the in-memory preferences at once, so any later read of them
                // finds no saved overlay position. That includes a read made during the refresh
                // below.
                context.applicationContext
                    .getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().remove("overlayX").remove("overlayY").apply()
                OverlayPermissions.updateOverlayService(context)
                state.value = "Положение сброшено"
            }
            3 -> {
                // Types 3 and 4 differ only in the mode string. It goes into state, is saved under
                // alertOutput, and then a sound plays for ORDERS.
                state.value = "notification"
                val value = state.value as String
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().putString("alertOutput", value).apply()
                Navigator.playSound(context, Destination.ORDERS)
            }
            4 -> {
                state.value = "media"
                val value = state.value as String
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().putString("alertOutput", value).apply()
                Navigator.playSound(context, Destination.ORDERS)
            }
            else -> {
                // Any type outside 0..4, negatives included, lands here, so state must then hold a
                // Boolean or the cast fails.
                writeFlag(state as MutableState<Boolean>, false)
                PhoneDialer.dialPhone(context, "+70000000000")
            }
        }
        return Unit
    }
}
