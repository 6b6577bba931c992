package jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.order.ui.DriverViewModel
import android.view.ViewGroup
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen

/** Jobs 12–16: the driver's own order, run from its details screen (the shift screen's «Текущий заказ»). */
class TripJobsTest : AppTest() {
    private var shown: AppScreen? = null

    /** Clears the app's view model, so its polling stops before the next test's backend starts. */
    @After
    fun closeApp() {
        (shown?.activity as? ComponentActivity)?.viewModelStore?.clear()
    }

    private fun field(id: String, name: String) = backend.order(id)!![name]
    private fun status(id: String) = field(id, "status")!!.jsonPrimitive.content

    /** Calls the driver API with the stored session, as a second device of the driver would. */
    private fun api(method: String, path: String, body: String = "{}") {
        val token = app.getSharedPreferences("allelin", Context.MODE_PRIVATE).getString("token", null)
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "$method $path: ${it.code} ${it.body?.string()}" } }
    }

    /** An order the driver has taken, moved on to [to] through the API; the app then opens it. */
    private fun myOrder(to: String, fields: Map<String, Any?> = emptyMap(), settings: String? = null): Pair<String, AppScreen> {
        loggedIn()
        settings?.let { api("PATCH", "/mobile/driver/settings", it) }
        val id = backend.addOrder(mapOf(
            "pickupAddress" to "Москва, Тверская улица, 13", "pickupLat" to 55.7616, "pickupLng" to 37.6094,
            "dropoffAddress" to "Москва, Белорусский вокзал", "dropoffLat" to 55.7767, "dropoffLng" to 37.5817,
        ) + fields)
        api("POST", "/mobile/driver/orders/$id/take")
        for (s in listOf("ARRIVING", "WAITING", "IN_PROGRESS").take(listOf("ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS").indexOf(to)))
            api("PATCH", "/mobile/driver/orders/$id/status", """{"status":"$s"}""")
        val screen = launch().also { shown = it }
        screen.until { screen.has("Текущий заказ") }
        screen.tap("№" + field(id, "number")!!.jsonPrimitive.content)
        return id to screen
    }

    private fun AppScreen.until(what: () -> Boolean) {
        repeat(100) { if (what()) return; settle(10) }
    }

    /** Job 12: each status button asks, then moves the order on, ASSIGNED → … → COMPLETED. */
    @Test
    fun theDriverRunsAnOrderThroughItsStatusesToCompleted() {
        val (id, screen) = myOrder("ASSIGNED")
        for ((label, next) in listOf("Выехать на подачу" to "ARRIVING", "На месте" to "WAITING", "Начать поездку" to "IN_PROGRESS", "Завершить поездку" to "COMPLETED")) {
            screen.tap(label)
            screen.tap(label)
            screen.until { status(id) == next }
            assertEquals(screen.dump(), next, status(id))
        }
    }

    /** Job 13: waiting at a stop starts on the server, a suggested stop is added, the map draws the route. */
    @Test
    fun theDriverWaitsAtAStopAddsAStopAndSeesTheRouteLine() {
        val (id, screen) = myOrder("IN_PROGRESS")
        screen.tap("Ожидание на остановке")
        screen.tap("Начать ожидание")
        screen.until { field(id, "waiting")?.jsonObject?.get("stopRunning")?.jsonPrimitive?.content == "true" }
        assertEquals(screen.dump(), "true", field(id, "waiting")!!.jsonObject["stopRunning"]!!.jsonPrimitive.content)
        // The add-stop dialog (OrderContent.kt) is not in the build yet: its calls are made on the view model.
        val vm = ViewModelProvider(screen.activity as ComponentActivity)[DriverViewModel::class.java]
        vm.openAddStopDialog()
        vm.updateStopQuery(vm.currentOrderValue!!, "Лужники")
        screen.until { vm.stops.value.isNotEmpty() }
        vm.removeStop(vm.currentOrderValue!!, vm.stops.value.first())
        screen.until { field(id, "waypoints") != null }
        assertEquals(screen.dump(), 1, (field(id, "waypoints") as JsonArray).size)
        screen.tap("Карта")
        screen.settle(100)
        val line = mapViews(screen.activity.window.decorView).flatMap { it.mapWindow.map.mapObjects.objects }.filterIsInstance<PolylineMapObject>()
        assertTrue(screen.dump(), line.any { it.geometry.points.size >= 2 })
    }

    private fun mapViews(v: View): List<MapView> = when (v) {
        is MapView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { mapViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Job 14: «Пассажир не вышел» cancels a waiting order as a no-show; «Отменить заказ» asks, then cancels. */
    @Test
    fun aNoShowAndTheCancelDialogCancelTheOrdersOnTheServer() {
        backend.freeWaitSeconds = 0
        val next = backend.addOrder("Красная площадь", "Лужники")
        val number = "№" + field(next, "number")!!.jsonPrimitive.content
        val (id, screen) = myOrder("WAITING")
        screen.tap("Пассажир не вышел")
        screen.tap("Отменить заказ")
        screen.until { status(id) == "CANCELLED" }
        assertEquals(screen.dump(), "Пассажир не вышел", field(id, "cancelReason")!!.jsonPrimitive.content)
        screen.tap("←")
        screen.tap(number)
        screen.tap("Взять заказ")
        screen.until { status(next) == "ASSIGNED" }
        screen.settle(50)
        screen.tap(number)
        screen.tap("Отменить заказ")
        assertTrue(screen.dump(), screen.has("Отменить заказ?"))
        screen.tap("Отменить")
        screen.until { status(next) == "CANCELLED" }
        assertEquals(screen.dump(), "DRIVER", field(next, "cancelledBy")!!.jsonPrimitive.content)
    }

    /** Job 15: the passenger's photo shows on the order; the sheet copies the pickup address and dials the dispatcher. */
    @Test
    fun theOrderShowsThePassengersPhotoCopiesTheAddressAndDials() {
        val (_, screen) = myOrder("ASSIGNED", mapOf("clientName" to "Анна Смирнова", "clientPhoto" to "data:image/png;base64,$PNG"))
        screen.settle(50)
        assertEquals(screen.dump(), 2, screen.texts().count { it == "Анна Смирнова" })
        screen.tap("Навигатор и адрес")
        screen.tap("Скопировать адрес")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Тверская"))
        screen.tap("Навигатор и адрес")
        screen.tap("Позвонить диспетчеру")
        val dial = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.dataString, dial.dataString!!.startsWith("tel:+7"))
    }

    /** Job 16: «Яндекс» in the order's sheet opens the route (no navigator installed: Yandex Maps on the web). */
    @Test
    fun theSheetLaunchesTheRouteInANavigator() {
        val (_, screen) = myOrder("ARRIVING")
        screen.tap("Навигатор и адрес")
        screen.tap("Яндекс")
        val intents = generateSequence { shadowOf(app as android.app.Application).nextStartedActivity }.toList()
        val route = intents.lastOrNull { it.action == Intent.ACTION_VIEW }
        assertTrue(intents.toString(), route?.dataString?.startsWith("https://yandex.ru/maps/?rtext=") == true)
        assertTrue(route!!.dataString, route.dataString!!.contains("rtt=auto"))
    }

    /**
     * Job 12's shopping branch: completing asks the receipt amount; over the budget it is refused,
     * within it the order completes with that goodsCost, also while AUTO is on.
     */
    @Test
    fun aShoppingOrderCompletesOnlyWithAReceiptAmountWithinItsBudget() {
        val (id, screen) = myOrder("IN_PROGRESS", mapOf("service" to "SHOPPING", "goodsBudget" to 1000), """{"autoAssign":true}""")
        screen.tap("Завершить поездку")
        screen.type("Сумма по чеку", "1200")
        screen.tap("Завершить")
        screen.settle(50)
        assertEquals(screen.dump(), "IN_PROGRESS", status(id))
        screen.type("Сумма по чеку", "850")
        screen.tap("Завершить")
        screen.until { status(id) == "COMPLETED" }
        assertEquals(screen.dump(), "COMPLETED", status(id))
        assertEquals(850.0, field(id, "goodsCost")!!.jsonPrimitive.content.toDouble(), 0.0)
    }

    private companion object {
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
