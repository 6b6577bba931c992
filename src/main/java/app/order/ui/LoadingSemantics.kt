/*
 * Only for a negative index, passes the receiver and a Russian loading label to A0.v_2.d.
 */
package app.order.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class LoadingSemantics(val index: Int) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (index < 0) A0.v_2.d(receiver, "Загружается")
    }
}
