/*
 * Zero-argument action on a DriverViewModel, chosen by type. Type 0 opens the current order chat,
 * type 1 starts a DeleteAccountJob, and any other value starts a DriverStartCoroutine. Both
 * coroutines are launched in the view model's viewModelScope, so they are cancelled when the view
 * model is cleared.
 */
package app.order.ui;

import androidx.lifecycle.ViewModelKt;

import app.async.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerActions
implements Function0 {
    public final int type;
    public final DriverViewModel owner;


    public OwnerActions(DriverViewModel driverViewModel, int n) {
        this.type = n;
        this.owner = driverViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                DriverViewModel.openCurrentOrderChat(this.owner);
                return Unit.INSTANCE;
            }
            case 1: {
                DriverViewModel driverViewModel = this.owner;
                CoroutineUtils.launch(ViewModelKt.getViewModelScope(driverViewModel), null, null, new DeleteAccountJob(driverViewModel, null), 3);
                return Unit.INSTANCE;
            }
        }
        DriverViewModel driverViewModel = this.owner;
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(driverViewModel), null, null, new DriverStartCoroutine(driverViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
