package jobs

import android.content.Context
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 17, 18 and 19: the passenger's chat, the support chat, the notices. */
class ChatJobsTest : AppTest() {
    private fun unread(chat: JsonObject) = chat["unread"]!!.jsonPrimitive.int
    private fun messages(id: String) = driverCall(backend.baseUrl, "GET", "/mobile/driver/orders/$id/chat").jsonObject["messages"]!!.jsonArray

    /** Job 17: the order's «Чат» opens the chat (the server counts it read); a blank message sends nothing, a typed one reaches the passenger and shows; ← closes it. */
    @Test
    fun thePassengersChatOpensFromTheOrderAndTheDriversMessageReachesIt() {
        val id = backend.addOrder("Тверская", "Белорусский вокзал")
        loggedIn()
        val screen = launch()
        screen.settle(100)
        screen.go("Лента", "Тверская", "Взять заказ")
        screen.settle(50)
        backend.clientMessage(id, "Я у подъезда")
        screen.go("Тверская", "Чат")
        screen.until { screen.has("Я у подъезда") }
        assertEquals(0, backend.order(id)!!["unreadChat"]!!.jsonPrimitive.int)
        screen.type("Сообщение", "  ")
        screen.tap("Отправить")
        screen.settle(50)
        assertEquals(1, messages(id).size)
        screen.type("Сообщение", "Подъезжаю")
        screen.tap("Отправить")
        // The sent message comes back in the chat, and the field is cleared.
        screen.until { screen.dump().contains("{Сообщение}") }
        assertTrue(screen.dump(), screen.has("Подъезжаю"))
        val last = messages(id).last().jsonObject
        assertEquals("Подъезжаю", last["text"]!!.jsonPrimitive.content)
        assertTrue(last["fromDriver"]!!.jsonPrimitive.boolean)
        screen.tap("←")
        assertFalse(screen.has("Отправить"))
        // «Связь» holds the trip's chat card (OrderContent 0), which opens the chat too.
        screen.go("Связь", "Пассажир")
        assertTrue(screen.dump(), screen.has("Отправить"))
    }

    /** Job 17 for a booked order: its card («Смена» → «Предзаказ») counts the passenger's message, its «Чат •1» shows it, the reply goes into that order's chat. */
    @Test
    fun aBookedOrdersChatOpensFromItsOrderAndTheReplyGoesIntoIt() {
        val id = backend.addOrder("Киевский вокзал", "Лужники", scheduledFor = backend.now().plus(Duration.ofHours(3)))
        loggedIn()
        driverCall(backend.baseUrl, "POST", "/mobile/driver/orders/$id/take", "{}")
        backend.clientMessage(id, "Буду у входа")
        val screen = launch()
        screen.go("Предзаказ")
        screen.until { screen.has("Новое сообщение от пассажира (1)") }
        assertTrue(screen.dump(), screen.has("Предварительный"))
        screen.tap("₽")
        screen.go("Чат •1")
        screen.until { screen.has("Буду у входа") }
        screen.type("Сообщение", "Жду у входа")
        screen.tap("Отправить")
        screen.until { messages(id).size == 2 }
        assertEquals("Жду у входа", messages(id).last().jsonObject["text"]!!.jsonPrimitive.content)
    }

    /**
     * Job 18: «Связь» → «Написать в поддержку» (NavigationActions 12) sends an appeal; «Связь» lists it
     * with its answer unread; opening it marks it read; a message goes to that chat.
     */
    @Test
    fun theSupportChatIsListedMarkedReadAndWrittenTo() {
        loggedIn()
        val screen = launch()
        screen.settle(100)
        screen.go("Связь", "Написать в поддержку")
        screen.type("Сообщение", "Не приходят заказы")
        screen.tap("Отправить")
        screen.until { backend.chats(phone).size == 1 }
        backend.supportReply(phone, backend.chats(phone).single()["id"]!!.jsonPrimitive.content, "Проверим")
        screen.go("Связь", "Поддержка (1)")
        screen.until { unread(backend.chats(phone).single()) == 0 }
        assertEquals(0, unread(backend.chats(phone).single()))
        // The appeal's messages show as text.
        screen.until { screen.has("Проверим") }
        assertFalse(screen.dump(), screen.has("ChatMessage("))
        screen.type("Сообщение", "Спасибо")
        screen.tap("Отправить")
        screen.until { backend.chats(phone).size > 1 || backend.chats(phone)[0]["messages"]!!.jsonArray.size == 3 }
        val messages = backend.chats(phone).single()["messages"]!!.jsonArray
        assertEquals("Спасибо", messages.last().jsonObject["text"]!!.jsonPrimitive.content)
    }

    /**
     * Job 19: on line the server's notice is loaded at once (the «Ещё» badge and the new-notices dialog);
     * «Ещё» → «Новости» shows it with its date and moves the `noticesSeenAt` marker to it.
     */
    @Test
    fun theNoticesScreenShowsTheNoticeAndMarksItSeen() {
        val before = System.currentTimeMillis()
        backend.addNotice("С понедельника новый тариф")
        loggedIn()
        val screen = launch()
        screen.until { screen.has("Есть новые уведомления") }
        assertTrue(screen.dump(), screen.dump().contains("[Ещё 1 Ещё]"))
        screen.tap("OK")
        screen.go("Ещё", "Новости")
        screen.settle(50)
        assertTrue(screen.dump(), screen.has("С понедельника новый тариф"))
        // Its date as the app writes dates («17 дек., 13:32»), not the server's ISO text.
        assertTrue(screen.dump(), screen.texts().any { Regex("\\d{1,2} \\p{L}+\\.?, \\d\\d:\\d\\d").matches(it) })
        val seen = app.getSharedPreferences("allelin", Context.MODE_PRIVATE).getLong("noticesSeenAt", 0L)
        assertTrue("noticesSeenAt = $seen", seen in before..System.currentTimeMillis())
    }
}
