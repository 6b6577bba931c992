package app.order.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.update.OrderUtils
import ru.allelin.core.Order

// The actions of the order sheet (OrderBottomSheetContent). Each closes the sheet through its open
// state first; the navigator choices are OrderActionLambda variants 2, 3 and 4, the dispatcher's call ActionTask 5.

/** Puts the order's pickup address on the clipboard. */
fun copyOrderAddress(context: Context, order: Order, sheetOpen: MutableState<Boolean>) {
    sheetOpen.value = false
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Адрес", OrderUtils.cleanAddress(order.address)))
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
