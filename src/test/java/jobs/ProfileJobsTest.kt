package jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity
import app.order.ui.DriverViewModel
import app.order.ui.NameCallback
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen

/** Jobs 24, 26 and 27: the driver's profile edits, services per car and rating, from «Ещё» → «Профиль». */
class ProfileJobsTest : AppTest() {
    /** Logs in from the login screen (the first sync loads the profile) and opens the profile. */
    private fun profileScreen(): AppScreen = launch().apply {
        type("Телефон", "9000000001")
        type("Пароль", password)
        tap("Войти")
        settle(200)
        tap("Ещё")
        tap("Профиль")
    }

    private fun stored(key: String) = backend.profile(phone)!![key]?.jsonPrimitive?.content

    /** Answers the activity the app started for a result with [data]. */
    private fun AppScreen.answer(data: Intent) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle(100)
    }

    private fun photoFile(file: File) = file.apply { parentFile?.mkdirs(); ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }

    /** Job 24: email, avatar from the gallery, the weekly car photo and the name go to the server. */
    @Test
    fun profileEditsReachTheServer() {
        val screen = profileScreen()
        screen.tap("Электронная почта")
        screen.type("Почта", "ivan@example.com")
        screen.tap("Сохранить")
        screen.settle(100)
        assertEquals(screen.dump(), "ivan@example.com", stored("email"))

        screen.tap("Сменить фото")
        screen.tap("Выбрать из галереи")
        screen.answer(Intent().setData(Uri.fromFile(photoFile(File(app.cacheDir, "gallery.png")))))
        assertTrue(screen.dump(), stored("photoUrl")!!.startsWith("data:image/"))

        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        screen.tap("Фотоотчёт автомобиля")
        screen.tap("Сделать фото машины")
        photoFile(File(app.cacheDir, "photos").listFiles()!!.maxBy { it.lastModified() })
        screen.answer(Intent())
        assertTrue(screen.dump(), screen.has("Фотоотчёт машины отправлен"))
        assertEquals("false", stored("carReportDue"))

        val vm = ViewModelProvider(screen.activity as ComponentActivity)[DriverViewModel::class.java]
        NameCallback(vm, "Иван Сидоров", 0).invoke()
        screen.settle(100)
        assertEquals("Иван Сидоров", stored("fullName"))
    }
}
