package jobs

import android.app.Application
import android.content.Intent
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen

/** Jobs 5, 6 and 7: the documents section of the profile (licence and passport, taxi permit, contract). */
class DocumentsJobsTest : AppTest() {
    private fun profile(key: String) = backend.profile(phone)!![key]!!.jsonPrimitive

    /** Logs in on the first screen and opens «Ещё» → «Документы» (the profile) → «Документы». */
    private fun documents(): AppScreen {
        val screen = launch()
        screen.type("Телефон", "9000000001")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.settle(100)
        // The phone asks for the location and notifications on the shift's start.
        screen.answerPermissions(true)
        screen.tap("Ещё")
        screen.tap("Документы")
        screen.tap("Документы")
        return screen
    }

    /**
     * Job 5: licence and passport numbers with their three photos reach the server, which then locks
     * them; without the registration page's photo they are refused (LicenseFormSubmit).
     */
    @Test
    fun licenceAndPassportWithPhotosAreSentAndLocked() {
        val screen = documents()
        screen.type("Серия и номер ВУ", "9912345678")
        // The first photo asks for the camera.
        screen.tap("Фото ВУ (лицевая сторона)")
        screen.answerPermissions(true)
        screen.answerPhoto()
        screen.tap("Далее: шаг 2")
        screen.type("Серия (4", "4510")
        screen.type("Номер (6", "123456")
        photo(screen, "Главная страница паспорта")
        screen.tap("Отправить ВУ и паспорт")
        assertTrue(screen.dump(), screen.has("Приложите фото страницы с пропиской"))
        assertFalse(backend.profile(phone)!!.containsKey("licenseNumber"))
        photo(screen, "Страница с пропиской")
        screen.tap("Отправить ВУ и паспорт")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Документы отправлены"))
        assertEquals("9912345678", profile("licenseNumber").content)
        assertEquals("123456", profile("passportNumber").content)
        for (photo in listOf("hasLicensePhoto", "hasPassportPhoto", "hasRegistrationPhoto")) assertTrue(photo, profile(photo).boolean)
        assertTrue(profile("documentsLocked").boolean)
    }

    /** Job 6: a number under 3 characters is refused; the permit number and its date (typed ДД.ММ.ГГГГ) go to the server, which puts it on check. */
    @Test
    fun thePermitIsSentForCheckWithItsDate() {
        val screen = documents()
        screen.tap("Разрешение на такси")
        screen.type("Номер разрешения", "12")
        screen.tap("Сохранить разрешение")
        assertTrue(screen.dump(), screen.has("Укажите номер разрешения"))
        screen.type("Номер разрешения", "МО-123456")
        screen.type("Действует до", "31.12.2027")
        screen.tap("Сохранить разрешение")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Разрешение отправлено на проверку"))
        assertEquals("МО-123456", profile("permitNumber").content)
        assertEquals("2027-12-31", profile("permitExpiresAt").content)
        assertEquals("CHECKING", profile("permitStatus").content)
        assertTrue(screen.dump(), screen.has("На проверке"))
    }

    /**
     * Job 7: a driver whose contract has a new edition sees the contract screen from the start. Its
     * PDF opens; ‹ Назад leaves it, and the shift screen's card opens it again. The edition is
     * accepted in its text's dialog, and the signed contract's PDF opens too, there and from the
     * profile's contract dialog.
     */
    @Test
    fun aNewContractEditionIsSignedOnTheContractScreenAndItsPdfOpens() {
        backend.contractVersion = "2027-01-10"
        val screen = signedIn()
        assertTrue(screen.dump(), screen.has("Договор со службой заказа"))
        screen.tap("Скачать договор")
        assertPdfOpened(screen)
        screen.tap("‹ Назад")
        assertFalse(screen.dump(), screen.has("Договор со службой заказа"))
        assertTrue(screen.dump(), screen.has("Подпишите договор, чтобы брать заказы"))
        screen.tap("Открыть")
        screen.tap("Принять новую редакцию")
        screen.tap("Принять договор")
        screen.until { screen.has("редакция 2027-01-10") }
        assertEquals("2027-01-10", profile("contractVersion").content)
        screen.tap("Скачать договор (PDF)")
        assertPdfOpened(screen)
        screen.tap("‹ Назад")
        assertFalse(screen.dump(), screen.has("Договор со службой заказа") || screen.has("Подпишите договор"))
        // The profile's contract dialog offers the signed contract's PDF.
        screen.go("Ещё", "Документы", "Документы", "3 Договор со службой", "Открыть текст договора", "Скачать договор (PDF)")
        assertPdfOpened(screen)
    }

    /** The contract's PDF from the server opens in a viewer the chooser offers. */
    private fun assertPdfOpened(screen: AppScreen) {
        screen.until { shadowOf(app as Application).peekNextStartedActivity() != null }
        val chooser = shadowOf(app as Application).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertTrue(app.contentResolver.openInputStream(view.data!!)!!.use { String(it.readNBytes(5)) } == "%PDF-")
    }
}
