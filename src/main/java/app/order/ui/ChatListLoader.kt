/*
 * Sends a chat message with the given topic, clears the input, reloads chats without "trip" ones,
 * and calls done only on success; any failure shows its message instead.
 */
package app.order.ui

import ru.allelin.core.Chat
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ChatListLoader(viewModel: DriverViewModel, topic: String, text: String, done: (() -> Any)?) {
    try {
        viewModel.api.createChat(text, topic)
        viewModel.chatInput.value = ""
        val chats: List<Chat> = viewModel.api.getChats()
        viewModel.chatList.value = chats.filter { it.topic != "trip" }
    } catch (e: Throwable) {
        viewModel.setSosText(e.message ?: "Сообщение не отправилось")
        return
    }
    done?.invoke()
}
