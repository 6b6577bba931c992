/*
 * Marks a chat read on the server, ignoring request failures. It then zeroes the chat's local
 * unread count and lowers the profile total, never below zero.
 */
package app.order.ui

import ru.allelin.core.Chat

private suspend fun markChatRead(viewModel: DriverViewModel, chat: Chat, chatId: String) {
    runCatching { viewModel.api.request("/mobile/driver/chats/$chatId/read", "POST", "{}") }
    viewModel.chatList.value = viewModel.getChatList().map { if (it.id == chatId) it.copy(unread = 0) else it }
    viewModel.getProfile()?.let { p ->
        viewModel.setProfile(p.copy(unreadChats = (p.unreadChats - chat.unread).coerceAtLeast(0)))
    }
}

/** The block that opening a service chat launches (ServiceChatsCard): marks [chat] read (see [markChatRead]). */
class MarkChatReadCoroutine(private val viewModel: DriverViewModel, private val chat: Chat) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = markChatRead(viewModel, chat, chat.id)
}
