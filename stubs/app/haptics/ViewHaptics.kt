// Invented readable name for the platform haptic feedback's perform call (the j0.b_2 stand-in):
// perform(type) = performHapticFeedback(HapticFeedbackType(type)) on the real HapticFeedback.
package app.haptics

import androidx.compose.ui.hapticfeedback.HapticFeedback

class ViewHaptics(feedback: HapticFeedback) : j0.b_2(feedback) {
    fun perform(type: Int) = a(type)
}
