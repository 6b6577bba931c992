/*
 * Restart callback for screen-level composables. invoke receives a Composer and an Integer, and
 * kind selects one of 28 branches, each of which renders a screen function with the captured
 * DriverViewModel. Every branch builds the flags the same way, as changed with bit 0 set and
 * passed through updateChangedFlags, so the kinds differ only in the function they call. Some
 * functions appear under more than one kind: 11 and 12 both show trip history, and 13 and 22 both
 * render OrderScreen. Any kind outside 0 to 26 renders showConnectionStatus.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.lists.ListKt;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class ParamHandler implements Function2<Object, Object, Object> {
    // Selects which screen this instance renders.
    public final int kind;
    public final DriverViewModel viewModel;
    /**
     * Changed mask captured from the original call; bit 0 is forced on before each replay.
     */
    public final int changed;

    /**
     * Argument order differs from field order: the first int is the changed mask and the second is
     * kind.
     */
    public ParamHandler(DriverViewModel driverViewModel, int i, int i3) {
        this.kind = i3;
        this.viewModel = driverViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The Integer is only touched through intValue or getClass and never feeds the flags; a
        // null value throws before any screen renders.
        Integer integer = (Integer) obj2;
        switch (this.kind) {
            case 0:
                integer.intValue();
                // Kind 0 is the only branch that renders through ListKt.renderList instead of
                // DriverScreens or OrderScreenKt.
                ListKt.renderList(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                integer.intValue();
                // Kinds 1 through 10 render DriverScreens sections, each with the same flag
                // expression.
                DriverScreens.showSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                integer.intValue();
                DriverScreens.ProfileScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                integer.intValue();
                DriverScreens.EmailSettingsScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                integer.intValue();
                DriverScreens.VehicleSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                integer.intValue();
                DriverScreens.DriverPermitScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                integer.intValue();
                DriverScreens.PhotoReportSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                integer.intValue();
                DriverScreens.ServicesScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                integer.intValue();
                DriverScreens.PhoneSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                integer.intValue();
                DriverScreens.RatingSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                integer.intValue();
                DriverScreens.PayoutSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                integer.getClass();
                // Kinds 11 through 26 render OrderScreenKt functions.
                OrderScreenKt.showTripHistory(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                integer.getClass();
                // Same call as kind 11.
                OrderScreenKt.showTripHistory(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                integer.getClass();
                OrderScreenKt.OrderScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                integer.intValue();
                OrderScreenKt.DriverVerificationContent(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                integer.intValue();
                OrderScreenKt.ApprovalContent(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                integer.intValue();
                OrderScreenKt.OrderScreenContent(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                integer.intValue();
                OrderScreenKt.showHowItWorksScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                integer.intValue();
                OrderScreenKt.showCityPickerScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                integer.intValue();
                OrderScreenKt.showNavigatorSettings(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                integer.intValue();
                OrderScreenKt.ProfileContent(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                integer.intValue();
                OrderScreenKt.showAlertSettings(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                integer.getClass();
                // Same call as kind 13.
                OrderScreenKt.OrderScreen(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                integer.intValue();
                OrderScreenKt.renderListState(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                integer.intValue();
                OrderScreenKt.renderSortedList(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                integer.intValue();
                OrderScreenKt.RingtoneSettings(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                integer.intValue();
                OrderScreenKt.SupportChatSection(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                integer.intValue();
                // Fallback for every kind outside 0 to 26.
                OrderScreenKt.showConnectionStatus(this.viewModel, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
