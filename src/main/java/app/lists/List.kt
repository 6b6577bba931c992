package app.lists

import androidx.compose.runtime.Composable
import app.order.ui.DriverViewModel
import app.order.ui.OrderListsScreen

/** The order lists screen (the order of the category tabs and their zones). */
@Composable
fun renderList(viewModel: DriverViewModel) = OrderListsScreen(viewModel)
