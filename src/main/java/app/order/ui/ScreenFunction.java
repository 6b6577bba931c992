/*
 * Composable restart body that redraws OrderList with the captured items, both actions and the
 * Modifier. Mode 1 and every other mode run the same steps: take the Composer from the first
 * argument and pass the stored flags, with bit 0 set and run through updateChangedFlags, as the
 * changed flags.
 */
package app.order.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class ScreenFunction
        implements Function2<Object, Object, Object> {
    public final Modifier source;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final List items;
    public final int flags;
    public final int mode;

    /**
     * Parameters map to fields by role: the list goes to items, the next two actions to
     * firstAction and secondAction, then come the Modifier and flags, with mode last.
     */
    public ScreenFunction(List list, Function0 list1, Function0 list2, Modifier modifier, int j, int mode) {
        this.mode = mode;
        this.items = list;
        this.firstAction = list1;
        this.secondAction = list2;
        this.source = modifier;
        this.flags = j;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int l;
        switch (this.mode) {
            case 1: {
                Composer composer = (Composer) object;
                int i = ((Integer) object2).intValue();
                l = ComposeRuntime.updateChangedFlags(this.flags | 1);
                List list = this.items;
                Function0 action = this.secondAction;
                Modifier modifier = this.source;
                // firstAction and secondAction reach OrderList in that order, right after the
                // list.
                OrderScreenKt.OrderList(list, this.firstAction, action, (Modifier) modifier, (Composer) composer, (int) l);
                return Unit.INSTANCE;
            }
            default: 
        }
        Composer composer = (Composer) object;
        int i = ((Integer) object2).intValue();
        l = ComposeRuntime.updateChangedFlags(this.flags | 1);
        List list = this.items;
        Function0 action = this.secondAction;
        Modifier modifier = this.source;
        OrderScreenKt.OrderList(list, this.firstAction, action, (Modifier) modifier, (Composer) composer, (int) l);
        return Unit.INSTANCE;
    }
}
