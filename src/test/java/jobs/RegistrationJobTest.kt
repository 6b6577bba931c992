package jobs

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen
import ru.allelin.start.Phone

/** Jobs 3 and 4: a new driver registers in five steps, then waits for the dispatcher's decision. */
class RegistrationJobTest : AppTest() {
    private val newPhone = "9001112233"

    /** Fills the first two steps (phone and password, then the person's data) and moves on with «Далее». */
    private fun AppScreen.person(phone: String = newPhone) {
        tap("Зарегистрироваться")
        type("Телефон", phone)
        type("Пароль", "secret123")
        tap("Далее")
        type("ФИО", "Сидоров Пётр Ильич")
        type("Серия и номер ВУ", "9912345678")
        type("Серия паспорта", "4510")
        type("Номер паспорта", "123456")
        type("Номер разрешения", "МО-123456")
        type("ИНН", "770012345678")
        tap("Далее")
    }

    /** Fills the steps up to the car's, with [plate], and taps «Далее». */
    private fun fill(plate: String = "А123ВС77", phone: String = newPhone): AppScreen {
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
        val screen = launch()
        screen.person(phone)
        for (document in listOf("Паспорт", "Удостоверение", "Прописка")) photo(screen, document)
        screen.tap("Далее")
        screen.type("Госномер", plate)
        screen.tap("Выберите марку")
        screen.tap("Kia")
        screen.tap("Rio")
        screen.type("Цвет", "белый")
        screen.tap("Комфорт")
        for (side in listOf("Спереди", "Сзади", "Сбоку", "Салон")) photo(screen, side)
        screen.tap("Далее")
        return screen
    }

    /** The last step: accepts the contract and the consent and sends the application. */
    private fun AppScreen.send(): AppScreen {
        tap("Прочитать и принять")
        assertTrue(dump(), has("Персональный экземпляр с вашими данными и автомобилем появится в профиле после принятия договора."))
        tap("Принять договор")
        check("Согласен на обработку")
        tap("Отправить заявку")
        settle(150)
        return this
    }

    private fun register(): AppScreen = fill().send()

    /** Job 3: «Далее» checks each step (ScreenActionRunner 9): a too short plate keeps the car's step; corrected, the application reaches the server. */
    @Test
    fun theFiveStepsSendAnApplicationWithItsPhotosAndAShortPlateIsRefused() {
        val screen = fill(plate = "А12")
        assertTrue(screen.dump(), screen.has("Укажите госномер") && screen.has("Шаг 4 из 5"))
        screen.type("Госномер", "А123ВС77")
        screen.tap("Далее")
        screen.send()
        assertTrue(screen.dump(), screen.has("Заявка отправлена"))
        val application = backend.registration(newPhone)!!
        assertEquals("pending", application["status"]!!.jsonPrimitive.content)
        val body = application["body"]!!.jsonObject
        assertEquals("Сидоров Пётр Ильич", body["fullName"]!!.jsonPrimitive.content)
        assertEquals("А123ВС77", body["plateNumber"]!!.jsonPrimitive.content)
        assertEquals("Kia", body["make"]!!.jsonPrimitive.content)
        assertEquals("Rio", body["model"]!!.jsonPrimitive.content)
        assertEquals("COMFORT", body["vehicleClass"]!!.jsonPrimitive.content)
        assertEquals("4510", body["passportSeries"]!!.jsonPrimitive.content)
        assertEquals(7, application["photos"]!!.jsonArray.size)
    }

    /** Job 3: a phone that already has an account asks for that account's password (ScreenActionRunner 13): a short one is refused, the right one sends the application. */
    @Test
    fun aPhoneWithAnAccountSendsTheApplicationWithThatAccountsPassword() {
        val screen = fill(phone = phone.takeLast(10)).send()
        assertTrue(screen.dump(), screen.has("Этот номер уже зарегистрирован"))
        screen.type("Пароль", "12345")
        screen.tap("Отправить")
        assertTrue(screen.dump(), screen.has("Введите пароль клиентского аккаунта"))
        screen.type("Пароль", password)
        screen.tap("Отправить")
        screen.settle(150)
        assertTrue(screen.dump(), screen.has("Заявка отправлена"))
        assertEquals("pending", backend.registration(phone)!!["status"]!!.jsonPrimitive.content)
    }

    /** A document photo asks for the camera first: refused, the form says why; allowed, the camera takes the photo of the document tapped. */
    @Test
    fun theCameraIsAskedForBeforeAPhotoAndARefusalIsShown() {
        val screen = launch()
        screen.person()
        screen.tap("Паспорт")
        assertEquals(listOf(Manifest.permission.CAMERA), screen.permissionRequest())
        screen.answerPermissions(false)
        assertTrue(screen.dump(), screen.has("Разрешите камеру, чтобы сделать снимок"))
        screen.tap("Удостоверение")
        screen.answerPermissions(true)
        screen.answerPhoto()
        assertTrue(screen.dump(), screen.has("Удостоверение ✓") && !screen.has("Паспорт ✓"))
    }

    /** Job 4: once the dispatcher approves, the waiting app logs itself in and opens the shift screens. */
    @Test
    fun anApprovedApplicationLogsTheDriverIn() {
        val screen = register()
        assertTrue(backend.approveRegistration(newPhone))
        repeat(80) { if (!screen.has("Лента")) screen.settle(25) }
        assertTrue(screen.dump(), screen.has("Лента"))
        assertNotNull(app.getSharedPreferences("allelin", Context.MODE_PRIVATE).getString("token", null))
        // The device now stands for the approved driver, so the pushes for all drivers show.
        Phone(app as Application).push(mapOf("tag" to "news-1", "body" to "Документы приняты"))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { it.extras.getCharSequence("android.text") == "Документы приняты" })
    }

    /** Job 4: a refusal shows its reason on the form and ends the waiting. */
    @Test
    fun aRefusedApplicationShowsTheReason() {
        val screen = register()
        assertTrue(backend.refuseRegistration(newPhone, "Фото паспорта нечитаемо"))
        repeat(80) { if (!screen.has("нечитаемо")) screen.settle(25) }
        assertTrue(screen.dump(), screen.has("Фото паспорта нечитаемо"))
        assertNull(app.getSharedPreferences("allelin", Context.MODE_PRIVATE).getString("token", null))
    }
}
