/*
 * Receives one value per call to d and reacts in one of four ways chosen by $kind, with this$0
 * cast to a different owner for each kind. Kind 0 takes the value as a count and, when it is
 * positive, moves the DriverViewModel to the orders route and clears the selected plate. Kind 1
 * applies a CountPulseState to the OrderOverlayService badge. Kind 2 forwards the value as a
 * float. Any other kind calls z.i_2.a.a on API 34 and later. The continuation is not used, and
 * each call returns Unit.
 */
package app.order.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import kotlin.Unit;
import ru.allelin.driver.OrderOverlayService;

public final class OverlayUpdateFunction implements f3.g_2 {
    public final int $kind;
    /**
     * the owner is cast to DriverViewModel, OrderOverlayService, u0.u0_2 or z.u_2 depending on
     * kind, so pairing a kind with the wrong owner throws ClassCastException on the first value.
     */
    public final Object this$0;

    public OverlayUpdateFunction(int i, Object obj) {
        this.$kind = i;
        this.this$0 = obj;
    }

    @Override
    public final Object d(Object obj, kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 0:
                if (((Number) obj).intValue() > 0) {
                    DriverViewModel driverViewModel = (DriverViewModel) this.this$0;
                    driverViewModel.setCurrentRoute("orders");
                    driverViewModel.setSelectedPlate(null);
                }
                return unit;
            case 1:
                CountPulseState countPulseState = (CountPulseState) obj;
                OrderCountBadge orderCountBadge = ((OrderOverlayService) this.this$0).counter;
                // when no badge is attached, the incoming state is dropped.
                if (orderCountBadge != null) {
                    // the old count is read before setCount so that growth can be judged against
                    // it.
                    int count = orderCountBadge.getCount();
                    orderCountBadge.setCount(countPulseState.count);
                    // pulse the badge only when the count has grown
                    if (countPulseState.pulse > 0 && countPulseState.count > count) {
                        // two animators run side by side: 1.0 to 1.18 and back over 420 ms, and
                        // 0.55 down to 0 over 900 ms. Each feeds a ViewAnimationUpdater, with
                        // index 0 and 1.
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 1.18f, 1.0f);
                        ofFloat.setDuration(420L);
                        ofFloat.addUpdateListener(new ViewAnimationUpdater(orderCountBadge, 0));
                        ofFloat.start();
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.55f, 0.0f);
                        ofFloat2.setDuration(900L);
                        ofFloat2.addUpdateListener(new ViewAnimationUpdater(orderCountBadge, 1));
                        ofFloat2.start();
                    }
                }
                return unit;
            case 2:
                ((u0.u0_2) this.this$0).f.h(((Number) obj).floatValue());
                return unit;
            default:
                z.u_2 viewHolder = (z.u_2) this.this$0;
                // below API 34 this kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    z.i_2.a.a(viewHolder.g(), (View) viewHolder.g);
                }
                return unit;
        }
    }
}
