/*
 * Coroutine body that marks a trip as active and loading when the driver is online and the profile
 * requires a contract. create builds a fresh copy bound to a new continuation. invoke runs that
 * copy once with Unit and returns Unit whatever the body produces.
 */
package app.order.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutines.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import ru.allelin.core.Profile;

public final class ProfileLoadEffect extends ContinuationImpl implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;

    public ProfileLoadEffect(DriverViewModel driverViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = driverViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ProfileLoadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileLoadEffect profileLoadEffect = (ProfileLoadEffect) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is discarded, so callers of invoke always get Unit.
        profileLoadEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DriverViewModel driverViewModel = this.viewModel;
        Profile profile = driverViewModel.getProfile();
        // Acts only when online and the profile is non-null and requires the contract.
        if (driverViewModel.isOnline() && profile != null && profile.getContractRequired()) {
            MutableState mutableState = driverViewModel.tripActive;
            // State changes only while tripActive is false, so a repeated run during an active
            // trip leaves loading untouched.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                Boolean bool = Boolean.TRUE;
                // tripActive and loading are set to the same TRUE value.
                mutableState.setValue(bool);
                driverViewModel.loading.setValue(bool);
            }
        }
        return Unit.INSTANCE;
    }
}
