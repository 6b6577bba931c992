/*
 * Click action that does its work only when the loading flag is false. It calls a(0) on a j0.b_2
 * that wraps the captured HapticFeedback, copies each FeedRow id from addresses into addressState
 * in list order, and then sets loading to true. While loading stays true, each later call only
 * returns Unit.
 */
package app.order.ui;

import java.util.ArrayList;
import F2.p_2;
import androidx.compose.runtime.MutableState;
import R2.a_2;
import kotlin.Unit;

public final class CollectAddressesAction implements a_2 {
    public final androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher;
    public final ArrayList addresses;
    public final MutableState loading;
    public final MutableState addressState;

    public CollectAddressesAction(androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher, ArrayList addresses, MutableState loading, MutableState addressState) {
        this.dispatcher = dispatcher;
        this.addresses = addresses;
        this.loading = loading;
        this.addressState = addressState;
    }

    @Override
    public final Object a() {
        int state = OrderListContent.NONE;
        if (!((Boolean) this.loading.getValue())) {
            j0.b_2 eventDispatcherImpl = new j0.b_2(this.dispatcher);
            eventDispatcherImpl.a(0);

            ArrayList addresses = this.addresses;
            // The n0 result only sets the ArrayList's initial capacity; the list starts empty and
            // grows in the loop.
            ArrayList ids = new ArrayList<>(p_2.n0(addresses, 10));
            for (FeedRow address : (Iterable<FeedRow>) addresses) {
                ids.add(address.id);
            }
            this.addressState.setValue(ids);
            this.loading.setValue(true);
        }
        return Unit.INSTANCE;
    }
}
