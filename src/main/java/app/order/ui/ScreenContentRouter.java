/*
 * Function object that picks which screen function receives the stored view model, chosen by
 * branch. Cases 0 to 7 call FilterScreensKt, 8 to 13 call OrderScreensKt, 14 to 23 call
 * WalletScreensKt, and 24 onward call OrderListContent. Every path passes the view model, the
 * first argument, and changedFlags with its lowest bit forced on through J.d_2.X, then returns
 * Unit. Several case values share a target, so distinct branch numbers do not always mean distinct
 * content.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.order.screens.OrderScreensKt;

public final class ScreenContentRouter implements Function2<Object, Object, Object> {
    public final int branch;
    public final DriverViewModel viewModel;
    public final int changedFlags;

    /**
     * The flag int is the second parameter and the branch is the third, the reverse of the field
     * order; swapping them at a call site selects another screen without any error.
     */
    public ScreenContentRouter(DriverViewModel driverViewModel, int i, int i2) {
        this.branch = i2;
        this.viewModel = driverViewModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // The view model is read once into a local that every case shares.
        DriverViewModel driverViewModel = this.viewModel;
        J.p_2 composer = (J.p_2) obj;
        // Both casts run before the switch, so a wrong argument type throws on every branch, not
        // only on the branches that read it.
        Integer integer = (Integer) obj2;
        // Cases 0 to 28 are explicit; 29 and any other value, negative ones included, fall to the
        // default orderList call.
        switch (this.branch) {
            case 0:
                integer.intValue();
                // Every case adds the lowest bit to changedFlags before J.d_2.X, so 4 becomes 5
                // and 5 stays 5.
                FilterScreensKt.FilterListContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 1:
                integer.intValue();
                FilterScreensKt.DefaultFilterContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 2:
                integer.intValue();
                FilterScreensKt.AboutAutoContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 3:
                integer.intValue();
                FilterScreensKt.FilterEditContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 4:
                integer.intValue();
                // Case 4 repeats the FilterEditContent call of case 3, so either value shows the
                // same content.
                FilterScreensKt.FilterEditContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 5:
                integer.intValue();
                FilterScreensKt.renderFilterScreen(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 6:
                integer.intValue();
                FilterScreensKt.DestinationContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 7:
                integer.intValue();
                FilterScreensKt.ZonesContent(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 8:
                integer.intValue();
                OrderScreensKt.OrderDetailsScreen(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 9:
                integer.intValue();
                OrderScreensKt.NotificationSettings(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 10:
                integer.intValue();
                OrderScreensKt.MessagesPanel(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 11:
                integer.intValue();
                OrderScreensKt.VehicleInfoSection(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 12:
                integer.intValue();
                OrderScreensKt.OrderPanel(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 13:
                integer.intValue();
                // Case 13 repeats the OrderPanel call of case 12.
                OrderScreensKt.OrderPanel(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 14:
                integer.intValue();
                // Wallet functions occupy cases 14 to 23; apart from the repeat at 21, each of
                // these cases calls a different one.
                WalletScreensKt.bottomSheetHost(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 15:
                integer.intValue();
                WalletScreensKt.earningsTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 16:
                integer.intValue();
                WalletScreensKt.transferTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 17:
                integer.intValue();
                WalletScreensKt.accountsTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 18:
                integer.intValue();
                WalletScreensKt.statsTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 19:
                integer.intValue();
                WalletScreensKt.topUpTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 20:
                integer.intValue();
                WalletScreensKt.operationTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 21:
                integer.intValue();
                // Case 21 repeats the bottomSheetHost call of case 14.
                WalletScreensKt.bottomSheetHost(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 22:
                integer.intValue();
                WalletScreensKt.screenRouter(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 23:
                integer.intValue();
                WalletScreensKt.walletTab(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 24:
                integer.intValue();
                OrderListContent.profileCompletion(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 25:
                integer.intValue();
                // Cases 24, 25 and 26 all call profileCompletion with the same arguments.
                OrderListContent.profileCompletion(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 26:
                integer.intValue();
                OrderListContent.profileCompletion(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 27:
                integer.intValue();
                // Case 27, case 28 and the default each call a different OrderListContent
                // function.
                OrderListContent.orderScreen(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            case 28:
                integer.intValue();
                OrderListContent.filterBar(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
            default:
                // Both getClass here and intValue in the other cases throw NullPointerException on
                // a null second argument; the value itself is not used.
                integer.getClass();
                OrderListContent.orderList(driverViewModel, composer, J.d_2.X(this.changedFlags | 1));
                return unit;
        }
    }
}
