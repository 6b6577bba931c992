/*
 * Click action for an order's info screen, chosen by variant. Variants 0 and 1 both pass the info
 * state, view model, context and order to OrderScreenKt.onOrderInfoAction. Variant 2, variant 3
 * and any other value first set the info screen state to false, then open a route through one of
 * three MapHelpers methods. Only variant 2 prefers the view model's categories as waypoints,
 * falling back to the order's route points when there are none.
 */
package app.order.ui;

import android.content.Context;
import java.util.ArrayList;
import kotlin.Pair;
import F2.p_2;
import androidx.compose.runtime.MutableState;
import R2.a_2;
import kotlin.Unit;
import ru.allelin.core.GeoPoint;
import ru.allelin.core.Order;
import app.update.MapHelpers;

public final class OrderActionLambda implements a_2 {
    public final DriverViewModel viewModel;
    public final Context context;
    public final Order order;
    public final MutableState infoScreenState;
    public final int variant;

    /**
     * This constructor always builds variant 2. The other two constructors take the variant as an
     * argument and differ only in parameter order.
     */
    public OrderActionLambda(MutableState infoScreenState, DriverViewModel vm, Context context, Order order) {
        this.variant = 2;
        this.viewModel = vm;
        this.context = context;
        this.infoScreenState = infoScreenState;
        this.order = order;
    }

    public OrderActionLambda(DriverViewModel vm, Context context, Order order, MutableState infoScreenState, int i) {
        this.variant = i;
        this.viewModel = vm;
        this.context = context;
        this.order = order;
        this.infoScreenState = infoScreenState;
    }

    public OrderActionLambda(Context context, Order order, DriverViewModel vm, MutableState infoScreenState, int i) {
        this.variant = i;
        this.context = context;
        this.order = order;
        this.viewModel = vm;
        this.infoScreenState = infoScreenState;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        Order order = this.order;
        DriverViewModel vm = this.viewModel;
        MutableState infoScreenState = this.infoScreenState;
        switch (this.variant) {
            case 0:
                OrderScreenKt.onOrderInfoAction(infoScreenState, vm, context, order);
                break;
            case 1:
                OrderScreenKt.onOrderInfoAction(infoScreenState, vm, context, order);
                break;
            case 2: {
                Object marker = OrderScreenKt.marker;
                infoScreenState.setValue(Boolean.FALSE);
                // Each GeoPoint becomes a (lat, lng) Pair in list order; the n0 result only sets
                // the initial capacity.
                Iterable<GeoPoint> iterable = (Iterable) vm.getCategories();
                ArrayList waypoints = new ArrayList<>(p_2.n0(iterable, 10));
                for (GeoPoint geoPoint : iterable) {
                    waypoints.add(new Pair(geoPoint.lat, geoPoint.lng));
                }
                // An empty categories list switches the route to routePoints(order, profile), the
                // source that the other two map branches always use.
                MapHelpers.openYandexRoute(context, waypoints.isEmpty() ? OrderScreenKt.routePoints(order, vm.getProfile()) : waypoints);
                break;
            }
            case 3: {
                Object marker = OrderScreenKt.marker;
                infoScreenState.setValue(Boolean.FALSE);
                MapHelpers.openTwoGisRoute(context, OrderScreenKt.routePoints(order, vm.getProfile()));
                break;
            }
            default: {
                Object marker = OrderScreenKt.marker;
                infoScreenState.setValue(Boolean.FALSE);
                MapHelpers.openGoogleMapsRoute(context, OrderScreenKt.routePoints(order, vm.getProfile()));
                break;
            }
        }
        return unit;
    }
}
