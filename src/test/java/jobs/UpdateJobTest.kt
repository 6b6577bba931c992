package jobs

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutorImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.update.AppUpdater
import app.update.checkApkFile
import app.update.instances
import app.update.isTrustedUrl
import java.io.File
import java.util.Properties
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.UpdateCheckWorker

/** Job 33: the update prompt offers the release of the app's own update host; «Обновить» downloads, checks and installs it. */
class UpdateJobTest : AppTest() {
    /** The release build/prepare.sh makes: the app's package at versionCode 2 ("1.1"), signed. */
    private val apk = File("target/update/driver-2.apk").readBytes()

    /** The update host answers at https://fleet-service.example; each test is a new process, with no updater yet. */
    @Before
    fun startUpdateHost() {
        backend.startUpdateHost()
        instances.clear()
    }

    /** Runs UpdateCheckWorker once, as WorkManager runs it, with [input]. */
    private fun runWorker(input: Data): ListenableWorker.Result {
        val background = Executors.newSingleThreadExecutor()
        val tasks = object : TaskExecutor {
            override fun getMainThreadExecutor() = Executor { it.run() }
            override fun getSerialTaskExecutor() = SerialExecutorImpl(background)
        }
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            background, tasks, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
        return runBlocking { UpdateCheckWorker(app, params).doWork() }
    }

    /**
     * Job 33: the app's own check (https://fleet-service.example/get/version.json) offers version 1.1;
     * «Обновить» downloads it (in Range chunks) and checks it; the app opens the «install unknown apps»
     * page, the person allows it there, and «Повторить» hands the file to the installer.
     */
    @Test
    fun theUpdatePromptDownloadsTheReleaseChecksItAndOpensTheInstaller() {
        backend.registerApk(apk, versionCode = 2, versionName = "1.1")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val screen = launch()
        screen.until { screen.has("Доступна версия 1.1") }
        assertTrue(screen.dump(), screen.has("Позже") && screen.has("В браузере"))
        screen.tap("Обновить")
        screen.until { screen.has("Разрешите установку") }
        val started = { generateSequence { shadowOf(app as Application).nextStartedActivity }.lastOrNull() }
        assertEquals(screen.dump(), Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started()?.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        screen.tap("Повторить")
        val install = started()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
    }

    /** A release whose bytes don't match the sha256 that version.json names is refused with the check's message, and not installed. */
    @Test
    fun aReleaseWhoseDigestDiffersIsRefused() {
        backend.registerApk(apk, versionCode = 2, versionName = "1.1", sha256 = "0".repeat(64))
        val screen = launch()
        screen.until { screen.has("Доступна версия 1.1") }
        screen.tap("Обновить")
        screen.until { screen.has("Файл обновления скачался с ошибкой. Скачайте его заново.") }
        assertTrue(screen.dump(), screen.has("Файл обновления скачался с ошибкой. Скачайте его заново."))
        assertNull(generateSequence { shadowOf(app as Application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW })
    }

    /**
     * Job 33, the periodic check: the worker, with the input scheduleUpdateChecks gives it (WorkManager
     * doesn't start under Robolectric, which installs no content provider), asks the app's own address
     * and posts a notice of version 1.1. Without its input it fails.
     */
    @Test
    fun theUpdateWorkerPostsANoticeOfTheNewVersion() {
        backend.registerApk(apk, versionCode = 2, versionName = "1.1")
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val input = Data.Builder().putString("flavor", "driver").putString("apiBase", "https://fleet-service.example/api/v1").build()
        assertEquals(ListenableWorker.Result.success(), runWorker(input))
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Версия 1.1. Нажмите, чтобы обновить.", notice.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(ListenableWorker.Result.failure(), runWorker(Data.EMPTY))
    }

    /**
     * The rules an update passes before the installer opens: its address must be https under
     * fleet-service.example (isTrustedUrl), and the downloaded file must read as a signed package
     * (AppUpdater.checkApkFile reads it with its signing certificates): a file that is no APK and an
     * APK without a signature (the app's resource package the build made) are both refused.
     */
    @Test
    fun anUpdateMustComeFromTheAllowListAndBeASignedPackage() {
        assertTrue(isTrustedUrl("https://fleet-service.example/get/driver-2.apk"))
        assertTrue(isTrustedUrl("https://cdn.fleet-service.example/get/driver-2.apk"))
        assertFalse(isTrustedUrl("http://fleet-service.example/get/driver-2.apk"))
        assertFalse(isTrustedUrl("https://fleet-service.example.evil.test/get/driver-2.apk"))
        assertFalse(isTrustedUrl(backend.origin + "/get/driver-2.apk"))

        val apkPath = javaClass.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties")
            .use { Properties().apply { load(it) } }.getProperty("android_resource_apk")
        val unsigned = File(app.cacheDir, "update-1.apk").also { File(apkPath).copyTo(it) }
        assertEquals("ru.allelin.driver", app.packageManager.getPackageArchiveInfo(unsigned.path, 0)!!.packageName)
        val junk = File(app.cacheDir, "update-2.apk").apply { writeText("not a zip") }
        val updater = AppUpdater(app as Application)
        for (file in listOf(unsigned, junk)) {
            val release = ReleaseInfo(versionCode = 1, versionName = "1.0", url = "https://fleet-service.example/get/driver.apk")
            assertEquals(file.name, "Файл обновления не читается. Скачайте его заново.", checkApkFile(updater, file, release))
        }
    }
}
