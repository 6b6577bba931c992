/*
 * Maps an integer kind to one navigation or action step on a DriverViewModel. Most kinds only set
 * the current screen, the route or the profile sub-screen to a fixed string key. A few kinds start
 * coroutines or reset form state. Several kinds have the same effect: for example 0, 5 and 9 all
 * open "wallet", 3 and 11 open "accounts", and 18 and 19 both call refreshAll(true). Any kind not
 * listed, including values above 28, selects the "services" profile screen. invoke always returns
 * Unit.
 */
package app.order.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import app.concurrent.CoroutineUtils;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import ru.allelin.core.DriverOperation;

public final class NavigationClickHandler implements Function0 {
    // Selects which navigation action this instance runs.
    public final int kind;
    public final DriverViewModel viewModel;

    public NavigationClickHandler(DriverViewModel driverViewModel, int i) {
        this.kind = i;
        this.viewModel = driverViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DriverViewModel driverViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                driverViewModel.setCurrentScreen("wallet");
                return unit;
            case 1:
                MutableState verificationStatus = driverViewModel.verificationStatus;
                // A verificationStatus that is not blank is opened as a link; an empty or
                // whitespace-only status falls back to the wallet screen.
                if (!StringsKt.isBlank((String) verificationStatus.getValue())) {
                    driverViewModel.openLink((String) verificationStatus.getValue());
                } else {
                    driverViewModel.setCurrentScreen("wallet");
                }
                return unit;
            case 2:
                DriverOperation driverOperation = (DriverOperation) driverViewModel.pendingOperation.getValue();
                // Launches only when an operation is pending and none is in progress. The
                // operation read here is the one handed to the coroutine, so later changes to
                // pendingOperation do not affect the launched run.
                if (driverOperation != null && !((Boolean) driverViewModel.operationInProgress.getValue()).booleanValue()) {
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(driverViewModel), null, null, new DriverOperationCoroutine(driverViewModel, driverOperation, null), 3);
                }
                return unit;
            case 3:
                driverViewModel.setCurrentScreen("accounts");
                return unit;
            case 4:
                driverViewModel.setCurrentRoute("menu");
                driverViewModel.setCurrentScreen("hub");
                return unit;
            case 5:
                driverViewModel.setCurrentScreen("wallet");
                return unit;
            case 6:
                driverViewModel.setCurrentScreen("stats");
                return unit;
            case 7:
                // With the route open this acts as a cancel: it stops the search job and turns the
                // filter off. Otherwise it tries to submit a promo code, unless one is already
                // loading.
                if (driverViewModel.isRouteOpen()) {
                    driverViewModel.cancelSearchJob();
                    driverViewModel.setFilterOn(false);
                } else if (!driverViewModel.isPromoLoading()) {
                    // The code is the access token with surrounding whitespace trimmed. For
                    // example, "  ab " trims to "ab", which has length 2, so the login status
                    // prompt is shown and nothing is launched.
                    String obj = StringsKt.trim((String) driverViewModel.accessToken.getValue()).toString();
                    if (obj.length() < 3) {
                        driverViewModel.setLoginStatus("Введите промокод");
                    } else {
                        // The launched job is stored in pollJob and replaces any earlier
                        // reference.
                        driverViewModel.pollJob = CoroutineUtils.launch(ViewModelKt.getViewModelScope(driverViewModel), null, null, new PromoCodeCoroutine(driverViewModel, obj, null), 3);
                    }
                }
                return unit;
            case 8:
                driverViewModel.cancelSearchJob();
                driverViewModel.setFilterOn(false);
                return unit;
            case 9:
                driverViewModel.setCurrentScreen("wallet");
                return unit;
            case 10:
                driverViewModel.setCurrentScreen("topup");
                return unit;
            case 11:
                driverViewModel.setCurrentScreen("accounts");
                return unit;
            case 12:
                // Resets the login form: clears the token and the status, sets verificationSent to
                // false and turns the filter on.
                driverViewModel.accessToken.setValue("");
                driverViewModel.setLoginStatus("");
                Boolean bool = Boolean.FALSE;
                driverViewModel.verificationSent.setValue(bool);
                driverViewModel.setFilterOn(true);
                return unit;
            case 13:
                driverViewModel.setCurrentScreen("stats");
                return unit;
            case 14:
                driverViewModel.setCurrentScreen("transfer");
                return unit;
            case 15:
                // The current route is saved into menuScreen before the switch to "city"; in the
                // other order the saved value would already be "city".
                driverViewModel.menuScreen = driverViewModel.getCurrentRoute();
                driverViewModel.setCurrentRoute("city");
                return unit;
            case 16:
                driverViewModel.setSelectedPlate(null);
                return unit;
            case 17:
                // Opens the main screen first, then selects the "report" profile sub-screen.
                driverViewModel.openMainScreen();
                driverViewModel.profileScreen.setValue("report");
                return unit;
            case 18:
                driverViewModel.refreshAll(true);
                return unit;
            case 19:
                driverViewModel.refreshAll(true);
                return unit;
            case 20:
                driverViewModel.setCurrentOrder(null);
                return unit;
            case 21:
                driverViewModel.setSelectedPlate(null);
                return unit;
            case 22:
                driverViewModel.setCurrentRoute("menu");
                return unit;
            case 23:
                driverViewModel.profileScreen.setValue("rating");
                return unit;
            case 24:
                driverViewModel.profileScreen.setValue("email");
                return unit;
            case 25:
                driverViewModel.profileScreen.setValue("bank");
                return unit;
            case 26:
                driverViewModel.profileScreen.setValue("login");
                return unit;
            case 27:
                driverViewModel.profileScreen.setValue("phone");
                return unit;
            case 28:
                driverViewModel.profileScreen.setValue("car");
                return unit;
            // Catch-all for any kind not matched above.
            default:
                driverViewModel.profileScreen.setValue("services");
                return unit;
        }
    }
}
