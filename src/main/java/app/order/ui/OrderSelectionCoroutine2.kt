/*
 * Keeps pendingChat on an order in the list, falling back to the first order's id when nothing is
 * pending, the list is empty (which gives null), or the pending id is missing.
 */
package app.order.ui

import ru.allelin.core.Order

fun selectFirstOrderChat(viewModel: DriverViewModel, orderList: ArrayList<Order>) {
  if (viewModel.pendingChat.value == null || orderList.isEmpty()) {
    viewModel.pendingChat.value = orderList.firstOrNull()?.orderId
  } else if (orderList.none { order -> order.orderId == viewModel.pendingChat.value }) {
    viewModel.pendingChat.value = orderList.firstOrNull()?.orderId
  }
}
