package app.order.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.update.OrderUtils
import app.update.openGoogleMapsRoute
import app.update.openTwoGisRoute
import app.update.openYandexRoute
import ru.allelin.core.Order

// The actions of the order sheet (OrderBottomSheetContent). Each closes the sheet through its open
// state first; the navigator choices launch the route as OrderActionLambda variants 2, 3 and 4 do.

/** Yandex: the route points picked on the map, or else the order's own route. */
fun openYandexNavigator(sheetOpen: MutableState<Boolean>, viewModel: DriverViewModel, context: Context, order: Order) {
    sheetOpen.value = false
    val waypoints = viewModel.getCategories().mapTo(ArrayList()) { Pair(it.lat, it.lng) }
    openYandexRoute(context, if (waypoints.isEmpty()) routePoints(order, viewModel.getProfile()) else waypoints)
}

fun openTwoGisNavigator(context: Context, order: Order, viewModel: DriverViewModel, sheetOpen: MutableState<Boolean>) {
    sheetOpen.value = false
    openTwoGisRoute(context, routePoints(order, viewModel.getProfile()))
}

fun openGoogleMaps(context: Context, order: Order, viewModel: DriverViewModel, sheetOpen: MutableState<Boolean>) {
    sheetOpen.value = false
    openGoogleMapsRoute(context, routePoints(order, viewModel.getProfile()))
}

/** Puts the order's pickup address on the clipboard. */
fun copyOrderAddress(context: Context, order: Order, sheetOpen: MutableState<Boolean>) {
    sheetOpen.value = false
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Адрес", OrderUtils.cleanAddress(order.address)))
}

fun callDispatcher(@Suppress("UNUSED_PARAMETER") viewModel: DriverViewModel, sheetOpen: MutableState<Boolean>, context: Context) {
    sheetOpen.value = false
    callDispatcher(context)
}

/** Cancelling asks first, through the view model's cancel dialog. */
fun cancelOrder(viewModel: DriverViewModel, order: Order, sheetOpen: MutableState<Boolean>) {
    sheetOpen.value = false
    viewModel.showCancelDialog(order)
}

@Composable
fun CopyAddressLabel() = Text("Скопировать адрес")

@Composable
fun CallDispatcherLabel() = Text("Позвонить диспетчеру")

@Composable
fun CancelOrderLabel() = Text("Отменить заказ")
