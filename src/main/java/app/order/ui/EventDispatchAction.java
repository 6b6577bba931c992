/*
 * Click action that builds a fresh j0.b_2 around the captured HapticFeedback on every call, calls
 * its a method and returns Unit; it keeps no other state.
 */
package app.order.ui;

import R2.a_2;
import kotlin.Unit;

public final class EventDispatchAction implements a_2 {
    public final androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher;

    public EventDispatchAction(androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object a() {
        // The dispatcher performs feedback type 9 (text handle move).
        j0.b_2 impl = new j0.b_2(this.dispatcher);
        impl.a(9);
        return Unit.INSTANCE;
    }
}
