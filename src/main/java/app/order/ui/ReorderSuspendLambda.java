/*
 * Drag-reorder handler for an id list. i receives the dragged item's info and the target's, builds
 * a fresh instance holding them and runs l on it at once. l takes the current ordered ids from
 * OrderListContent.orderedIds and moves the dragged id to the target index. It then stores the new
 * list in the loading state and finishes with a haptic call through j0.b_2.
 */
package app.order.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import K2.i_2;
import R2.g_2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListItemInfo;

public final class ReorderSuspendLambda extends i_2 implements g_2 {
    public LazyListItemInfo fromPosition;
    public LazyListItemInfo toPosition;
    public final androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher;
    public final ArrayList addresses;
    public final MutableState loading;
    public final LinkedHashMap cache;

    public ReorderSuspendLambda(androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher, ArrayList addresses, MutableState loading, LinkedHashMap cache, Continuation continuation) {
        super(4, continuation);
        this.dispatcher = dispatcher;
        this.addresses = addresses;
        this.loading = loading;
        this.cache = cache;
    }

    @Override
    public final Object i(Object coroutineScope, Object from, Object to, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        LazyListItemInfo fromIndex = (LazyListItemInfo) from;
        LazyListItemInfo toIndex = (LazyListItemInfo) to;
        Continuation cont = (Continuation) continuation;

        androidx.compose.ui.hapticfeedback.HapticFeedback dispatcher = this.dispatcher;
        ArrayList addresses = this.addresses;
        MutableState loading = this.loading;
        LinkedHashMap cache = this.cache;

        // Each call works on a new instance, so i never sets fromPosition and toPosition on this
        // object.
        ReorderSuspendLambda lambda = new ReorderSuspendLambda(dispatcher, addresses, loading, cache, cont);
        lambda.fromPosition = fromIndex;
        lambda.toPosition = toIndex;

        Unit unit = Unit.INSTANCE;
        lambda.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);

        LazyListItemInfo fromIndex = this.fromPosition;
        LazyListItemInfo toIndex = this.toPosition;

        ArrayList addresses = this.addresses;
        LinkedHashMap cache = this.cache;
        MutableState loading = this.loading;
        List ids = OrderListContent.orderedIds(addresses, loading, cache);
        ArrayList mutableIds = F2.n_2.M0(ids);

        // A null result from x0 ends the call before any change to the list or the state.
        String item = (String) F2.n_2.x0(fromIndex.getIndex(), mutableIds);
        Unit unit = Unit.INSTANCE;
        if (item == null) {
            return unit;
        }
        // mutableIds is an ArrayList and getIndex() returns an int, so this removes by position,
        // not by value.
        mutableIds.remove(fromIndex.getIndex());
        // The upper bound passed to t is the size after removal. For example, moving index 0 in
        // [A, B, C] removes A and leaves [B, C], so t gets 0 and 2 as bounds.
        mutableIds.add(B3.m_2.t(toIndex.getIndex(), 0, mutableIds.size()), item);
        this.loading.setValue(mutableIds);

        j0.b_2 impl = new j0.b_2(this.dispatcher);
        impl.a(9);
        return unit;
    }
}
