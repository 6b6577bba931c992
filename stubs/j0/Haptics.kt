// Stand-ins for R8 names of androidx.compose.ui.hapticfeedback: b_2 = the
// platform feedback's perform call, a(type) = performHapticFeedback(HapticFeedbackType(type)).
package j0

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

open class b_2(private val feedback: HapticFeedback) : HapticFeedback by feedback {
    fun a(type: Int) = feedback.performHapticFeedback(HapticFeedbackType(type))
}
