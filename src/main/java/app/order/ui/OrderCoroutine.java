/*
 * Coroutine body that asks its DriverViewModel to load the cache for one Order. invoke builds a
 * fresh copy with create and runs it at once. The scope argument is not kept, because the body
 * only calls maybeLoadOrderCache and returns Unit.
 */
package app.order.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutines.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import ru.allelin.core.Order;

public final class OrderCoroutine
        extends ContinuationImpl
        implements Function2<Object, Object, Object> {
    public final Order order;
    public final DriverViewModel owner;

    public OrderCoroutine(Continuation d_, DriverViewModel owner, Order order) {
        super(2, d_);
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((OrderCoroutine) this.create((Continuation) ((Continuation) object2), (CoroutineScope) ((CoroutineScope) object))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new OrderCoroutine(continuation, this.owner, this.order);
    }

    @Override
    public final Object invokeSuspend(Object this_) {
        // A failed incoming result is rethrown before the cache call runs.
        ResultKt.throwOnFailure(this_);
        this.owner.maybeLoadOrderCache(this.order);
        return Unit.INSTANCE;
    }
}
