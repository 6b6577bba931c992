/*
 * Click handlers on DriverViewModel selected by kind. Most kinds set one route, flag or dialog on
 * the view model. Kind 2 checks a permit number before passing SubmitPermitFlow with the
 * view-model scope to c3.w_2.s. Several kinds repeat the same code: for example, 8, 9, 10, 22 and
 * 27 all open menu, 18 and 20 open orders, 1 and 3 set report, and 15 and 21 both select the
 * preliminary plate and open orders.
 */
package app.order.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;

/**
 * Each kind is one click handler on the view model. Kinds above 28 fall to the default branch,
 * which closes the add-stop dialog.
 */
public final class ScreenActions implements R2.a_2 {
    public final int kind;
    public final DriverViewModel viewModel;

    public ScreenActions(DriverViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                viewModel.submitEmail("");
                return Unit.INSTANCE;
            case 1:
                viewModel.profileScreen.setValue("report");
                return Unit.INSTANCE;
            case 2:
                DriverViewModel vm3 = viewModel;
                // Nothing happens while the city filter is on. The permit number is the
                // stationName value after Z2.m_2.D0 is applied to it.
                if (!vm3.isCityFilterOn()) {
                    String permitNumber = Z2.m_2.D0((String) vm3.stationName.getValue()).toString();
                    // Numbers shorter than 3 characters are rejected with a prompt to enter the
                    // permit number: 12 is refused, while 123 starts SubmitPermitFlow with that
                    // text.
                    if ((long) permitNumber.length() < 3L) {
                        vm3.setSearchText("Укажите номер разрешения");
                    } else {
                        c3.w_2.s(ViewModelKt.getViewModelScope(vm3), null, null, new SubmitPermitFlow(vm3, permitNumber, null), 3);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                viewModel.profileScreen.setValue("report");
                return Unit.INSTANCE;
            case 4:
                viewModel.resetProfileScreens();
                return Unit.INSTANCE;
            case 5:
                // Kind 5 clears loading and kind 28 sets it, so the two kinds write the same flag
                // in opposite directions.
                viewModel.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                DriverViewModel vm6 = viewModel;
                // The add-stop dialog closes unless a stop is being sent.
                if (!vm6.isMapShown()) {
                    vm6.setPolling(false);
                }
                return Unit.INSTANCE;
            case 7:
                viewModel.reviewOrder.setValue(null);
                return Unit.INSTANCE;
            case 8:
                viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 9:
                viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 10:
                viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 11:
                // The current route is saved in menuScreen before city replaces it, as
                // NavigationActions kind 10 also does.
                viewModel.menuScreen = viewModel.getCurrentRoute();
                viewModel.setCurrentRoute("city");
                return Unit.INSTANCE;
            case 12:
                viewModel.openMainScreen();
                return Unit.INSTANCE;
            case 13:
                viewModel.setCurrentRoute("commission");
                return Unit.INSTANCE;
            case 14:
                viewModel.setCurrentRoute("settings");
                return Unit.INSTANCE;
            case 15:
                // The plate is chosen before the orders route is set; kind 21 repeats this.
                viewModel.setSelectedPlate("mine-preliminary");
                viewModel.setCurrentRoute("orders");
                return Unit.INSTANCE;
            case 16:
                viewModel.setChatOpen(false);
                return Unit.INSTANCE;
            case 17:
                DriverViewModel.openCurrentOrderChat(viewModel);
                return Unit.INSTANCE;
            case 18:
                viewModel.setCurrentRoute("orders");
                return Unit.INSTANCE;
            case 19:
                viewModel.setDialog(null);
                return Unit.INSTANCE;
            case 20:
                viewModel.setCurrentRoute("orders");
                return Unit.INSTANCE;
            case 21:
                viewModel.setSelectedPlate("mine-preliminary");
                viewModel.setCurrentRoute("orders");
                return Unit.INSTANCE;
            case 22:
                viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 23:
                // Passes false to refreshAll, unlike NavigationActions kind 15, which passes true.
                viewModel.refreshAll(false);
                return Unit.INSTANCE;
            case 24:
                DriverViewModel vm24 = viewModel;
                // lastError is cleared only while no completion is in flight.
                if (!((Boolean) vm24.isLocked().getValue())) {
                    vm24.lastError.setValue(null);
                }
                return Unit.INSTANCE;
            case 25:
                viewModel.goBack();
                return Unit.INSTANCE;
            case 26:
                viewModel.setCurrentRoute("sounds");
                return Unit.INSTANCE;
            case 27:
                viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 28:
                viewModel.loading.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // This is the same setPolling(false) call as kind 6, but without its isMapShown
                // check; negative kinds also land here.
                viewModel.setPolling(false);
                return Unit.INSTANCE;
        }
    }
}
