/*
 * Zero-argument click handler whose kind, fixed at construction, picks one action on
 * DriverViewModel. Most kinds set a route string such as menu, work or orders. Others open
 * filters, switch between the wallet and hub screens, or hand a new loader with the view-model
 * scope to c3.w_2.s. Several kinds run identical code, e.g. 0 and 13, 1 and 2, 4 and 6, 7 and 9,
 * 17 and 19, 23 and 24, and 25, 26 and 28. Every branch returns Unit.
 */
package app.order.ui;

import android.content.Context;
import androidx.lifecycle.ViewModelKt;
import app.update.AlertNotifier;
import kotlin.Unit;

public final class NavigationActions implements R2.a_2 {

    public final int kind;
    public final DriverViewModel viewModel;

    public NavigationActions(DriverViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        Object localObject8;
        switch (this.kind) {
            case 0:
                this.viewModel.setCurrentRoute("notices");
                return Unit.INSTANCE;
            case 1:
                // Nothing starts while the city filter is on; otherwise a new ContractPdfLoader
                // and the view-model scope are passed to c3.w_2.s. Kind 2 repeats this exactly.
                if (!this.viewModel.isCityFilterOn()) {
                    localObject8 = this.viewModel;
                    c3.w_2.s(ViewModelKt.getViewModelScope((DriverViewModel) localObject8), null, null, new ContractPdfLoader(this.viewModel, null), 3);
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.viewModel.isCityFilterOn()) {
                    localObject8 = this.viewModel;
                    c3.w_2.s(ViewModelKt.getViewModelScope((DriverViewModel) localObject8), null, null, new ContractPdfLoader(this.viewModel, null), 3);
                }
                return Unit.INSTANCE;
            case 3:
                this.viewModel.setCurrentRoute("filter-default");
                return Unit.INSTANCE;
            case 4:
                this.viewModel.setCurrentRoute("filter-about");
                return Unit.INSTANCE;
            case 5:
                this.viewModel.openFilterEditor(null);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.setCurrentRoute("filter-about");
                return Unit.INSTANCE;
            case 7:
                this.viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 8:
                this.viewModel.setCurrentRoute("work");
                return Unit.INSTANCE;
            case 9:
                this.viewModel.setCurrentRoute("menu");
                return Unit.INSTANCE;
            case 10:
                // The current route is stored in menuScreen before it is replaced. In the opposite
                // order menuScreen would hold city instead of the screen being left.
                localObject8 = this.viewModel;
                ((DriverViewModel) localObject8).menuScreen = ((DriverViewModel) localObject8).getCurrentRoute();
                localObject8 = this.viewModel;
                ((DriverViewModel) localObject8).setCurrentRoute("city");
                return Unit.INSTANCE;
            case 11:
                this.viewModel.setCurrentRoute("work");
                // The route changes to work before openCurrentOrderChat runs, so work is already
                // the current route when the chat is opened.
                DriverViewModel.openCurrentOrderChat(this.viewModel);
                return Unit.INSTANCE;
            case 12:
                // Clears the active chat, opens support, cancels the desk alert that
                // NavigateTabCoroutine also cancels for this route, then passes a ChatFilterLoader
                // with the view-model scope to c3.w_2.s.
                this.viewModel.activeChatId.setValue(null);
                this.viewModel.setCurrentRoute("support");
                Context application = this.viewModel.getApplication();
                AlertNotifier.cancelAlert(application, "desk");
                c3.w_2.s(ViewModelKt.getViewModelScope(this.viewModel), null, null, new ChatFilterLoader(this.viewModel, null), 3);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.setCurrentRoute("notices");
                return Unit.INSTANCE;
            case 14:
                // Clears the update flag and empties the support text in one action.
                Boolean bool = Boolean.FALSE;
                this.viewModel.hasUpdate.setValue(bool);
                this.viewModel.setSupportText("");
                return Unit.INSTANCE;
            case 15:
                // refreshAll gets true here; ScreenActions kind 23 calls it with false.
                this.viewModel.refreshAll(true);
                return Unit.INSTANCE;
            case 16:
                this.viewModel.setCurrentRoute("orders");
                return Unit.INSTANCE;
            case 17:
                this.viewModel.openFilters();
                return Unit.INSTANCE;
            case 18:
                // As in kind 10, the current route is saved first, here into orderListScreen, and
                // then order-lists is opened.
                this.viewModel.orderListScreen = this.viewModel.getCurrentRoute();
                this.viewModel.setCurrentRoute("order-lists");
                return Unit.INSTANCE;
            case 19:
                this.viewModel.openFilters();
                return Unit.INSTANCE;
            case 20:
                this.viewModel.openMainScreen();
                // report is written to profileScreen after openMainScreen returns, so it is the
                // later of the two writes.
                this.viewModel.profileScreen.setValue("report");
                return Unit.INSTANCE;
            case 21:
                this.viewModel.resetProfileScreens();
                return Unit.INSTANCE;
            case 22:
                this.viewModel.setCurrentRoute("commission");
                return Unit.INSTANCE;
            case 23:
                this.viewModel.setCurrentScreen("wallet");
                return Unit.INSTANCE;
            case 24:
                this.viewModel.setCurrentScreen("wallet");
                return Unit.INSTANCE;
            case 25:
                this.viewModel.setCurrentScreen("hub");
                return Unit.INSTANCE;
            case 26:
                this.viewModel.setCurrentScreen("hub");
                return Unit.INSTANCE;
            case 27:
                this.viewModel.cancelSearchJob();
                this.viewModel.setFilterOn(false);
                return Unit.INSTANCE;
            case 28:
                this.viewModel.setCurrentScreen("hub");
                return Unit.INSTANCE;
            default:
                // Any kind from 29 up, or a negative kind, sets a fixed message saying top-ups go
                // through the dispatcher and clears the busy flag.
                this.viewModel.setErrorMessage("Пополнение через диспетчерскую: +7 900 000-00-00");
                this.viewModel.setBusyFlag(false);
                return Unit.INSTANCE;
        }
    }
}
