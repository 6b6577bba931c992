package app.order.ui

import kotlinx.coroutines.CoroutineScope

class ChatFilterLoader(
    private val owner: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Run as the block NavigationActions (kind 12) launches. */
    override suspend fun invoke(scope: CoroutineScope) = scope.loadChats()

    /** Загружает чаты и кладёт в список все, кроме чатов поездок; при ошибке загрузки ничего не меняет. */
    suspend fun CoroutineScope.loadChats() {
        // A failed call or a null result returns early, so the current list stays unchanged.
        val chats = runCatching { owner.api.getChats() }.getOrNull() ?: return
        owner.chatList.value = chats.filter { it.topic != "trip" }
        owner.loadSupportChat()
    }
}
