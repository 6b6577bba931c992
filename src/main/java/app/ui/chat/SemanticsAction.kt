package app.ui.chat

import A0.j_2
import A0.v_2

class SemanticsAction(
    private val text: String,
    private val kind: Int,
) : Function1<j_2, Unit> {
    override fun invoke(receiver: j_2) {
        // Any kind other than 0 or 1 is shown as a status: the text gets a "Статус: " prefix.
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
