package jobs

import android.Manifest
import android.app.Application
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

/** Jobs 3 and 4: a new driver registers in five steps, then waits for the dispatcher's decision. */
class RegistrationJobTest : AppTest() {
    private val newPhone = "9001112233"

    /** Fills the five steps with [plate] and sends the application. */
    private fun register(plate: String = "А123ВС77"): AppScreen {
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
        val screen = launch()
        screen.tap("Зарегистрироваться")
        screen.type("Телефон", newPhone)
        screen.type("Пароль", "secret123")
        screen.tap("Далее")
        screen.type("ФИО", "Сидоров Пётр Ильич")
        screen.type("Серия и номер ВУ", "9912345678")
        screen.type("Серия паспорта", "4510")
        screen.type("Номер паспорта", "123456")
        screen.type("Номер разрешения", "МО-123456")
        screen.type("ИНН", "770012345678")
        screen.tap("Далее")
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
        screen.tap("Прочитать и принять")
        screen.tap("Принять договор")
        screen.check("Согласен на обработку")
        screen.tap("Отправить заявку")
        screen.settle(150)
        return screen
    }

    /** Job 3: a too short plate is refused before anything is sent; corrected, the application reaches the server. */
    @Test
    fun theFiveStepsSendAnApplicationWithItsPhotosAndAShortPlateIsRefused() {
        val screen = register(plate = "А12")
        assertTrue(screen.dump(), screen.has("Укажите госномер"))
        assertNull(backend.registration(newPhone))
        screen.tap("Назад")
        screen.type("Госномер", "А123ВС77")
        screen.tap("Далее")
        screen.tap("Отправить заявку")
        screen.settle(150)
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

    /** A document photo asks for the camera first: refused, the form says why; allowed, the camera takes the photo of the document tapped. */
    @Test
    fun theCameraIsAskedForBeforeAPhotoAndARefusalIsShown() {
        val screen = launch()
        screen.tap("Зарегистрироваться")
        screen.tap("Далее")
        screen.tap("Далее")
        screen.tap("Паспорт")
        assertEquals(listOf(Manifest.permission.CAMERA), screen.permissionRequest())
        screen.answerPermissions(false)
        assertTrue(screen.dump(), screen.has("Разрешите камеру, чтобы сделать снимок"))
        screen.tap("Удостоверение")
        screen.answerPermissions(true)
        camera(screen)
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
