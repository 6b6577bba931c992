package jobs

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.order.ui.ChatLoader
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 17, 18 and 19: the passenger's chat, the support chat, the notices. */
class ChatJobsTest : AppTest() {
    private fun unread(chat: JsonObject) = chat["unread"]!!.jsonPrimitive.int

    /** Job 17: «Связь» opens the passenger's chat (the server counts it read); the driver's message reaches it. */
    @Test
    fun thePassengersChatOpensFromTheChatsTabAndTheDriversMessageReachesIt() {
        val id = backend.addOrder("Тверская", "Белорусский вокзал")
        loggedIn()
        val screen = launch()
        screen.settle(100)
        screen.go("Лента", "Тверская", "Взять заказ")
        screen.settle(50)
        backend.clientMessage(id, "Я у подъезда")
        screen.go("Связь", "Чат с пассажиром")
        screen.until { backend.order(id)!!["unreadChat"]!!.jsonPrimitive.int == 0 }
        assertEquals(0, backend.order(id)!!["unreadChat"]!!.jsonPrimitive.int)
        // The chat screen's send button (ReceiverAction kind 2) is left out of the build: its block runs as it would.
        val vm = screen.viewModel
        vm.viewModelScope.launch(block = ChatLoader(vm, id, "Подъезжаю"))
        screen.until { vm.activeChat?.messages?.size == 2 }
        val last = driverCall(backend.baseUrl, "GET", "/mobile/driver/orders/$id/chat").jsonObject["messages"]!!.jsonArray.last().jsonObject
        assertEquals("Подъезжаю", last["text"]!!.jsonPrimitive.content)
        assertTrue(last["fromDriver"]!!.jsonPrimitive.boolean)
    }

    /** Job 18: «Связь» lists the support chat with its answer unread; opening it marks it read; a message goes to that chat. */
    @Test
    fun theSupportChatIsListedMarkedReadAndWrittenTo() {
        loggedIn()
        val chat = driverCall(backend.baseUrl, "POST", "/mobile/driver/chats", """{"text":"Не приходят заказы","topic":"support"}""")
        backend.supportReply(phone, chat.jsonObject["id"]!!.jsonPrimitive.content, "Проверим")
        val screen = launch()
        screen.settle(100)
        screen.go("Связь", "Поддержка (1)")
        screen.until { unread(backend.chats(phone).single()) == 0 }
        assertEquals(0, unread(backend.chats(phone).single()))
        screen.type("Сообщение", "Спасибо")
        screen.tap("Отправить")
        screen.until { backend.chats(phone).size > 1 || backend.chats(phone)[0]["messages"]!!.jsonArray.size == 3 }
        val messages = backend.chats(phone).single()["messages"]!!.jsonArray
        assertEquals("Спасибо", messages.last().jsonObject["text"]!!.jsonPrimitive.content)
    }

    /** Job 19: «Ещё» → «Новости» shows the server's notice and moves the `noticesSeenAt` marker to it. */
    @Test
    fun theNoticesScreenShowsTheNoticeAndMarksItSeen() {
        val before = System.currentTimeMillis()
        backend.addNotice("С понедельника новый тариф")
        loggedIn()
        val screen = launch()
        screen.settle(100)
        screen.go("Ещё", "Новости")
        screen.settle(50)
        assertTrue(screen.dump(), screen.has("С понедельника новый тариф"))
        val seen = app.getSharedPreferences("allelin", Context.MODE_PRIVATE).getLong("noticesSeenAt", 0L)
        assertTrue("noticesSeenAt = $seen", seen in before..System.currentTimeMillis())
    }
}
