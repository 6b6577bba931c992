/*
 * Runs DriverViewModel.maybeLoadOrderCache for one captured Order. h casts its second argument to
 * the continuation for a fresh copy made by j, then runs that copy's l with Unit.INSTANCE. l first
 * passes the incoming result to E2.a_2.e, then hands the order to the view model.
 */
package app.order.ui;

import kotlin.Unit;
import ru.allelin.core.Order;

public final class CancelOrderLambda extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel repository;
    public final Order order;

    public CancelOrderLambda(kotlin.coroutines.Continuation completion, DriverViewModel driverViewModel, Order order) {
        super(2, completion);
        this.repository = driverViewModel;
        this.order = order;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((CancelOrderLambda) j((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object obj) {
        // j ignores its second argument, so every copy carries the same view model and order.
        return new CancelOrderLambda(completion, this.repository, this.order);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        
        DriverViewModel vm = this.repository;
        Order order = this.order;
        
        // The body only passes the order to maybeLoadOrderCache. Its result, if any, is not used,
        // and Unit.INSTANCE is returned.
        vm.maybeLoadOrderCache(order);
        return Unit.INSTANCE;
    }
}
