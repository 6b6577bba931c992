/*
 * Coroutine body that, once it runs, asks the captured DriverViewModel to load its notices. h
 * builds a new copy through j for the given continuation and then runs that copy's l step with
 * Unit.
 */
package app.order.ui;

import kotlin.Unit;

public final class ClearSessionCoroutine extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel this$0;

    public ClearSessionCoroutine(DriverViewModel driverViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = driverViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        ((ClearSessionCoroutine) j((kotlin.coroutines.Continuation) obj2, coroutineScope)).l(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation continuation, Object obj) {
        return new ClearSessionCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object l(Object obj) {
        E2.a_2.e(obj);
        this.this$0.loadNotices();
        return Unit.INSTANCE;
    }
}
