package app.order.ui;

import E2.B_2;
import R2.a_2;

public final class EventDispatchAction implements a_2 {
    public final j0.a_2 dispatcher;

    public EventDispatchAction(j0.a_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object a() {
        // The cast throws ClassCastException unless dispatcher is a j0.b_2.
        j0.b_2 impl = (j0.b_2) this.dispatcher;
        impl.a(9);
        return B_2.a;
    }
}
