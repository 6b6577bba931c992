/*
 * Writes text into a node's semantics, with kind choosing the form: kind 0 passes text alone, kind
 * 1 first calls f with 0, and any other kind prefixes the text with a status label and then calls
 * e with 0.
 */
package app.ui.chat

import A0.v_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsAction(
    private val text: String,
    private val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> v_2.d(receiver, text)
            1 -> {
                v_2.f(receiver, 0)
                v_2.d(receiver, text)
            }
            else -> {
                v_2.d(receiver, "Статус: $text")
                v_2.e(receiver, 0)
            }
        }
    }
}
