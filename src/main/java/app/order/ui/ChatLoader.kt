package app.order.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Chat

class ChatLoader(private val viewModel: DriverViewModel, private val driverId: String, private val tripId: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // On success stores the chat and clears the search text. On failure shows the exception
        // message, or a fixed text if it has none.
        runCatching<Chat> { viewModel.api.sendChatMessage("driver", driverId, tripId) }.onSuccess { viewModel.activeChat = it; viewModel.chatSearch.value = "" }.onFailure { viewModel.sosText = it.message ?: "Сообщение не ушло" }
    }
}
