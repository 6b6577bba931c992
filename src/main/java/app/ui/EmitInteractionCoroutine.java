package app.ui;

import androidx.compose.foundation.interaction.DragInteraction;

import interaction.Callback;
import interaction.StartState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Emits the cancellation of a drag that was still pending when its effect was disposed
 * (app/update/DisposeTask.java launches it in the owner's scope).
 */
public final class EmitInteractionCoroutine extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final Callback source;
    public final StartState state;
    public int label;

    public EmitInteractionCoroutine(Callback callback, StartState startState, Continuation continuation) {
        super(2, continuation);
        this.source = callback;
        this.state = startState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitInteractionCoroutine(this.source, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Continuation<? super Unit> continuation) {
        return ((EmitInteractionCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                if (this.source.emit(new DragInteraction.Cancel(this.state.start), this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
