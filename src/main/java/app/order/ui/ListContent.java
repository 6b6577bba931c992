/*
 * Content block for a feed row that works in two kinds. Kind 1, from the (FeedRow, ArrayList,
 * DriverViewModel) constructor, draws ProfileWidgets.infoCard from the row's title and count. Its
 * trailing slot is a kind 0 ListContent built from the same three objects. Kind 0 draws two G.q0.d
 * elements with the AppPalette arrowUp and downArrow content. Each element gets a remembered
 * TaskActionCallback over the markers, row and view model, with index 0 for the first and 1 for
 * the second.
 */
package app.order.ui;

import java.util.ArrayList;
import kotlin.Unit;

public final class ListContent implements R2.e_2 {
    public final int $kind;
    public final FeedRow this$0;
    /**
     * passed to both TaskActionCallbacks and checked on every pass to decide whether they are
     * rebuilt.
     */
    public final ArrayList markers;
    public final DriverViewModel this$1;

    public ListContent(FeedRow feedRow, ArrayList arrayList, DriverViewModel driverViewModel) {
        this.$kind = 1;
        this.this$0 = feedRow;
        this.markers = arrayList;
        this.this$1 = driverViewModel;
    }

    public ListContent(ArrayList arrayList, FeedRow feedRow, DriverViewModel driverViewModel) {
        this.$kind = 0;
        this.markers = arrayList;
        this.this$0 = feedRow;
        this.this$1 = driverViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        switch (this.$kind) {
            case 0:
                invoke(composer, ((Number) obj2).intValue());
                break;
            default:
                invoke(composer, ((Number) obj2).intValue());
                break;
        }
        return Unit.INSTANCE;
    }

    public final void invoke(J.p_2 composer, int i) {
        switch (this.$kind) {
            case 0:
                // when the low two bits equal 2 and composer.C() is true, only composer.Q() runs
                // and neither element is drawn.
                if ((i & 3) == 2 && composer.C()) {
                    composer.Q();
                    return;
                }
                // remembered click handlers, recreated when the inputs change
                composer.V(1566053729);
                // the three checks are joined with | rather than ||, so all three calls run on
                // every pass even after one returns true.
                boolean changed = composer.i(this.markers) | composer.g(this.this$0) | composer.i(this.this$1);
                Object rememberedValue = composer.L();
                Object empty = J.l_2.a;
                // a new callback is built when any check is true or when composer.L() returns the
                // J.l_2.a marker. Otherwise the object returned by composer.L() is reused.
                if (changed || rememberedValue == empty) {
                    rememberedValue = new TaskActionCallback(this.markers, this.this$0, this.this$1, 0);
                    composer.f0(rememberedValue);
                }
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) rememberedValue;
                // each callback lookup sits between a composer.V call with its own key and
                // composer.q(false). The two lookups must keep distinct keys.
                composer.q(false);
                V.l_2 modifier = V.l_2.a;
                // both elements pass this same value 40 with their modifier.
                float size = 40;
                G.q0.d(action, androidx.compose.foundation.layout.c_2.k(modifier, size), false, null, null, AppPalette.arrowUpContent, composer, 196656, 28);
                composer.V(1566077647);
                boolean changed2 = composer.i(this.markers) | composer.g(this.this$0) | composer.i(this.this$1);
                Object rememberedValue2 = composer.L();
                if (changed2 || rememberedValue2 == empty) {
                    // the second callback uses the same inputs as the first and differs only in
                    // index 1.
                    rememberedValue2 = new TaskActionCallback(this.markers, this.this$0, this.this$1, 1);
                    composer.f0(rememberedValue2);
                }
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) rememberedValue2;
                composer.q(false);
                G.q0.d(action2, androidx.compose.foundation.layout.c_2.k(modifier, size), false, null, null, AppPalette.downArrowContent, composer, 196656, 28);
                return;
            default:
                if ((i & 3) == 2 && composer.C()) {
                    composer.Q();
                    return;
                }
                FeedRow feedRow = this.this$0;
                String str = feedRow.getTitle();
                int i2 = feedRow.getCount();
                // the count is shown as text only when it is positive, so 3 shows "3" while 0 or
                // any negative count passes null.
                ProfileWidgets.infoCard(str, null, null, null, i2 > 0 ? String.valueOf(i2) : null, false, false, false, null, (kotlin.jvm.functions.Function2) R.f_2.b(167644827, new ListContent(this.markers, feedRow, this.this$1), composer), composer, 805306368, 494);
                return;
        }
    }
}
