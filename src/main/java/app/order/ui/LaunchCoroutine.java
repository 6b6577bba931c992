/*
 * Coroutine body that, when started in a scope, launches three child coroutines in that scope: a
 * feed update carrying flags, order selection and profile loading, all for the same
 * DriverViewModel. invoke builds a fresh instance through create, which stores the scope in state,
 * and runs it at once. invokeSuspend reads that scope back and returns the job from the last
 * launch.
 */
package app.order.ui;

import kotlinx.coroutines.CoroutineScope;
import app.async.CoroutineUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutines.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class LaunchCoroutine
        extends ContinuationImpl
        implements Function2<Object, Object, Object> {
    public final DriverViewModel owner;
    public final int flags;
    public Object state;

    public LaunchCoroutine(int n, Continuation d_, DriverViewModel owner) {
        super(2, d_);
        this.owner = owner;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LaunchCoroutine) this.create((Continuation) ((Continuation) object2), (CoroutineScope) ((CoroutineScope) object))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        LaunchCoroutine coroutine = new LaunchCoroutine(this.flags, continuation, this.owner);
        // invokeSuspend casts state to CoroutineScope, so this assignment must happen before that
        // method runs.
        coroutine.state = object;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed incoming result is rethrown here, before any child is launched.
        ResultKt.throwOnFailure(object);
        CoroutineScope scope = (CoroutineScope) this.state;
        DriverViewModel viewModel = this.owner;
        int flg = this.flags;
        CoroutineUtils.launch(scope, null, null, new FeedUpdateCoroutine(flg, null, viewModel), 3);
        CoroutineUtils.launch(scope, null, null, new OrderSelectionCoroutine(viewModel, null), 3);
        return CoroutineUtils.launch(scope, null, null, new ProfileLoadCoroutine(viewModel, null), 3);
    }
}
