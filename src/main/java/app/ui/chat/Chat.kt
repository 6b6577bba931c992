package app.ui.chat

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.order.screens.MessagesScreen
import app.order.ui.DriverViewModel

/** The chats screen of the app's view model (the one the root screen holds). */
@Composable
fun ChatScreen() {
    val viewModel: DriverViewModel = viewModel()
    MessagesScreen(viewModel)
}
