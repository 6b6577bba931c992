/*
 * Callback taking a latitude and a longitude. While the view model has a pending offer, a finite
 * position is saved in LocationState and in the view model, the pending flag is cleared, the route
 * switches to work and a LocationSender coroutine sends the point. Otherwise the position is
 * compared with the captured orders' pickup points, and the closest one within the distance limit
 * opens its chat and resets the list filter.
 */
package app.order.ui;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.lifecycle.ViewModelKt;

import app.async.CoroutineUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import app.location.LocationState;
import app.order.screens.OrderScreensKt;
import ru.allelin.core.Order;

public final class LocationHandler
        implements Function2<Object, Object, Object> {
    public final ArrayList orders;
    public final DriverViewModel owner;

    public LocationHandler(DriverViewModel driverViewModel, ArrayList arrayList) {
        this.owner = driverViewModel;
        this.orders = arrayList;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        double d = (Double) object;
        double d2 = (Double) object2;
        DriverViewModel viewModel = this.owner;
        Iterable list = this.orders;
        boolean bl = (Boolean) viewModel.hasPendingOffer.getValue();
        if (bl) {
            // A manually picked location is stored and the driver goes to work
            if (!Double.isInfinite(d) && !Double.isNaN(d) && !Double.isInfinite(d2) && !Double.isNaN(d2)) {
                LocationState.latitude = (Double) object;
                LocationState.longitude = (Double) object2;
                LocationState.lastFixTime = SystemClock.elapsedRealtime();
                // Zero marks that no fix has been stored yet, so only the first fix sets
                // firstFixTime; later fixes update lastFixTime alone.
                if (LocationState.firstFixTime == 0L) {
                    LocationState.firstFixTime = LocationState.lastFixTime;
                }
                Pair latLng = new Pair((Double) object, (Double) object2);
                viewModel.currentOffer.setValue(latLng);
                Boolean bl2 = Boolean.FALSE;
                // With the flag cleared, the next call takes the nearest-order branch.
                viewModel.hasPendingOffer.setValue(bl2);
                viewModel.setSupportText("Местоположение указано вручную. Держите приложение открытым");
                viewModel.setCurrentRoute("work");
                CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LocationSender(viewModel, d, d2, null), 3);
            }
        } else {
            Order nearest;
            Order order;
            pick:
            {
                Iterator iterator;
                scan:
                {
                    // Linear scan for the smallest haversine distance. An empty list gives null,
                    // and a single order is taken without being measured. With several orders, the
                    // first one at the lowest distance wins.
                    iterator = list.iterator();
                    if (!iterator.hasNext()) break scan;
                    Object o = iterator.next();
                    if (!iterator.hasNext()) {
                        order = (Order) o;
                        break pick;
                    }
                    order = (Order) o;
                    double d3 = OrderScreensKt.haversineDistance(order.pickupLat, order.pickupLng, d, d2);
                    do {
                        Object o2 = iterator.next();
                        Order order2 = (Order) o2;
                        double d4 = OrderScreensKt.haversineDistance(order2.pickupLat, order2.pickupLng, d, d2);
                        // Ties keep the earlier order. Example: distances 120, 80 and 80 select
                        // the second order, because the third only ties it.
                        if (Double.compare(d3, d4) <= 0) continue;
                        o = o2;
                        d3 = d4;
                    } while (iterator.hasNext());
                    order = (Order) o;
                    break pick;
                }
                order = null;
            }
            // Only the nearest order within 260 m is selected
            if (order != null && OrderScreensKt.haversineDistance(order.pickupLat, order.pickupLng, d, d2) < 260.0) {
                nearest = order;
            } else {
                nearest = null;
            }
            if (nearest != null) {
                String string = nearest.orderId;
                viewModel.pendingChat.setValue(string);
                viewModel.orderListFilter.setValue(EmptyList.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }
}
