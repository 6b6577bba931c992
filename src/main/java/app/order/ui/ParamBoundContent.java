/*
 * Function object that forwards stored values to one of three functions chosen by branch: 0 goes
 * to labeledToggle, 1 to toggleRow, and any other value to filterItem. The first constructor
 * serves branches 0 and 1, which share a String, String, boolean, Function1 shape. The second
 * fixes branch 2 and places an AutoFilter and two Function0 values in the same untyped fields.
 */
package app.order.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.allelin.core.AutoFilter;

public final class ParamBoundContent implements Function2<Object, Object, Object> {
    public final int branch;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Function content;
    public final int changedFlags;

    /**
     * The branch comes from the last argument and must be 0 or 1. Any other value routes the two
     * Strings into the AutoFilter and Function0 casts, and invoke throws ClassCastException.
     */
    public ParamBoundContent(String title, String label, boolean checked, Function1 onCheckedChange, int i, int i2) {
        this.branch = i2;
        this.first = title;
        this.second = label;
        this.flag = checked;
        this.content = onCheckedChange;
        this.changedFlags = i;
    }

    /**
     * For branch 2, onExpandToggle sits in second and onRegenerate in content, matching the
     * argument order filterItem receives in invoke.
     */
    public ParamBoundContent(AutoFilter filter, boolean expanded, Function0 onExpandToggle, Function0 onRegenerate, int i) {
        this.branch = 2;
        this.first = filter;
        this.flag = expanded;
        this.second = onExpandToggle;
        this.content = onRegenerate;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.branch) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                ((Integer) obj2).intValue();
                // changedFlags | 1 sets the lowest bit, so 2 becomes 3.
                FilterScreensKt.labeledToggle((String) this.first, (String) this.second, this.flag, (Function1) this.content, composer, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                ((Integer) obj2).intValue();
                OrderScreenKt.toggleRow((String) this.first, (String) this.second, this.flag, (Function1) this.content, composer2, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                J.p_2 composer3 = (J.p_2) obj;
                ((Integer) obj2).intValue();
                FilterScreensKt.filterItem((AutoFilter) this.first, this.flag, (Function0) this.second, (Function0) this.content, composer3, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
