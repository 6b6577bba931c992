package jobs

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.allelin.start.AppScreen

/** Jobs 24, 26 and 27: the driver's profile edits, services per car and rating, from «Ещё» → «Профиль». */
class ProfileJobsTest : AppTest() {
    /** Logs in from the login screen and opens the profile («Ещё» → «Документы»). */
    private fun profileScreen(): AppScreen = signedIn().apply {
        answerPermissions(true)
        tap("Ещё")
        tap("Документы")
    }

    private fun stored(key: String) = backend.profile(phone)!![key]?.jsonPrimitive?.content

    /** Job 24: email (then deleted), avatar from the gallery (then deleted), the name and the weekly car photo go to the server. */
    @Test
    fun profileEditsReachTheServer() {
        val screen = profileScreen()
        screen.tap("Электронная почта")
        screen.type("Почта", "ivan@example.com")
        screen.tap("Сохранить")
        screen.settle(100)
        assertEquals(screen.dump(), "ivan@example.com", stored("email"))
        screen.tap("Электронная почта")
        screen.tap("Удалить")
        screen.settle(100)
        assertTrue(screen.dump(), stored("email") == null && screen.has("Почта очищена"))

        screen.tap("Сменить фото")
        screen.tap("Выбрать из галереи")
        screen.answerPhoto()
        screen.settle(100)
        assertTrue(screen.dump(), stored("photoUrl")!!.startsWith("data:image/"))
        assertTrue(screen.dump(), screen.has("Фото водителя"))
        screen.tap("Сменить фото")
        screen.tap("Удалить фото")
        screen.settle(100)
        assertEquals(screen.dump(), null, stored("photoUrl"))
        screen.tap("ФИО")
        screen.type("ФИО", "Иван Сидоров")
        screen.tap("Сохранить")
        screen.settle(100)
        assertEquals(screen.dump(), "Иван Сидоров", stored("fullName"))

        screen.tap("Фотоотчёт автомобиля")
        screen.tap("Сделать фото машины")
        screen.answerPermissions(true)
        screen.answerPhoto()
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Фотоотчёт машины отправлен"))
        assertEquals("false", stored("carReportDue"))
    }

    /** Job 24's payout-account rule: it takes a phone of 10 to 15 digits; a shorter one is refused with its message. */
    @Test
    fun thePayoutAccountTakesAPhoneOfTenToFifteenDigits() {
        val screen = profileScreen()
        screen.tap("Счёт для выплат")
        screen.type("Телефон", "12345")
        screen.tap("Сохранить")
        assertTrue(screen.dump(), screen.has("Введите телефон, на который приходят выплаты"))
        screen.type("Телефон", "+7 900 123-45-67")
        screen.tap("Сохранить")
        assertEquals("+7 900 123-45-67", app.getSharedPreferences("allelin", 0).getString("payoutPhone", null))
        assertTrue(screen.dump(), screen.has("Сбербанк"))
    }

    private fun services() = backend.profile(phone)!!["vehicles"]!!.jsonArray[0].jsonObject["services"].toString()

    /** Job 26: the profile's services screen turns on a service of the car and saves it on the server; «Ещё» → «Сервисы» saves a switched one at once. With a valid permit no warning shows. */
    @Test
    fun aServiceTurnedOnForTheCarIsSaved() {
        backend.setPermitStatus(phone, "VALID")
        val screen = profileScreen()
        screen.tap("Услуги")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Мои услуги") && !screen.has("Без разрешения на перевозку"))
        screen.tap("Курьер")
        screen.tap("Сохранить")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Услуги сохранены"))
        assertEquals(screen.dump(), "[\"TAXI\",\"COURIER\"]", services())
        screen.tap("Ещё")
        screen.tap("Сервисы")
        screen.settle(100)
        screen.toggle("Курьер")
        screen.settle(100)
        assertEquals(screen.dump(), "[\"TAXI\"]", services())
    }

    /** Job 27: the rating screen shows the server's rating and the passenger's review. */
    @Test
    fun theRatingScreenShowsTheReviewsOfTheServer() {
        val screen = profileScreen()
        val id = backend.addOrder("Тверская", "Белорусский вокзал")
        driverCall("POST", "/mobile/driver/orders/$id/take")
        for (status in listOf("ARRIVING", "WAITING", "IN_PROGRESS", "COMPLETED")) driverCall("PATCH", "/mobile/driver/orders/$id/status", """{"status":"$status"}""")
        assertTrue(backend.rateOrder(id, 4, "Вежливый водитель"))
        screen.tap("Рейтинг")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Вежливый водитель") && screen.has("Оценок: 1"))
        assertTrue(screen.dump(), screen.has("4.00") || screen.has("4,00"))
    }

    /** A call of the driver's API with the session the app stored, as the order screens make it. */
    private fun driverCall(method: String, path: String, body: String = "{}") {
        val token = app.getSharedPreferences("allelin", 0).getString("token", null)
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertEquals(path, 200, it.code) }
    }
}
