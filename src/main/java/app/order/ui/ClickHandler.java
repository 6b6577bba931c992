/*
 * One Function0 class in which kind picks one of several click actions on a DriverViewModel and a
 * shared MutableState. Kinds 0 and 1 read the state as a String. Every other kind treats it as a
 * Boolean, so the state passed in must hold the type its kind expects, or the cast in invoke
 * throws. Every branch returns Unit.
 */
package app.order.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import app.concurrent.CoroutineUtils;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;

public final class ClickHandler implements Function0 {
    // Selects which click action this instance runs.
    public final int kind;
    public final DriverViewModel viewModel;
    public final MutableState state;

    public ClickHandler(DriverViewModel driverViewModel, MutableState mutableBooleanState, int i) {
        this.kind = i;
        this.viewModel = driverViewModel;
        this.state = mutableBooleanState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableBooleanState = this.state;
        DriverViewModel driverViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Text that is empty or not a number becomes 0 instead of failing.
                Integer intOrNull = StringsKt.toIntOrNull((String) mutableBooleanState.getValue());
                int intValue = intOrNull != null ? intOrNull.intValue() : 0;
                // While needRegistration is true nothing is submitted; otherwise the amount is
                // submitted by a coroutine launched in the view model's scope.
                if (!((Boolean) driverViewModel.needRegistration.getValue()).booleanValue()) {
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(driverViewModel), null, null, new AmountSubmitCoroutine(intValue, null, driverViewModel), 3);
                }
                return unit;
            }
            case 1:
                driverViewModel.submitEmail((String) mutableBooleanState.getValue());
                return unit;
            case 2:
                // Clears the flag through DriverScreens.updateFlag, then calls handleDeepLink with
                // null.
                DriverScreens.updateFlag(mutableBooleanState, false);
                driverViewModel.handleDeepLink(null);
                return unit;
            case 3:
                mutableBooleanState.setValue(Boolean.FALSE);
                driverViewModel.setTripStatus("");
                return unit;
            case 4: {
                Object placeholder = OrderScreenKt.placeholder;
                mutableBooleanState.setValue(Boolean.TRUE);
                driverViewModel.setPrimaryText("");
                driverViewModel.setSecondaryText("");
                return unit;
            }
            case 5: {
                Boolean bool = Boolean.TRUE;
                driverViewModel.confirmed.setValue(bool);
                Object placeholder = OrderScreenKt.placeholder;
                mutableBooleanState.setValue(Boolean.FALSE);
                return unit;
            }
            // Any kind outside 0 to 5 flips the boolean and resets the trip status, note, checked
            // flag and selected index to their empty values.
            default: {
                Object placeholder = OrderScreenKt.placeholder;
                mutableBooleanState.setValue(Boolean.valueOf(!((Boolean) mutableBooleanState.getValue()).booleanValue()));
                driverViewModel.setTripStatus("");
                driverViewModel.setTripNote("");
                driverViewModel.setTripChecked(false);
                driverViewModel.selectedIndex.setIntValue(0);
                return unit;
            }
        }
    }
}
