package jobs

import android.app.Application
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutorImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.update.AppUpdater
import app.update.checkApkFile
import app.update.isTrustedUrl
import java.io.File
import java.util.Properties
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.UpdateCheckWorker

/** Job 33: the update check keeps to its https allow-list; a downloaded file is checked before install. */
class UpdateJobTest : AppTest() {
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
     * Job 33: the stand-in serves a newer release from this machine's http address; the worker asks
     * for it and refuses it (only https under fleet-service.example is trusted), so no notice is
     * posted and WorkManager is asked to retry. Without its input the worker fails.
     */
    @Test
    fun theWorkerRefusesAReleaseFromOutsideTheAllowListAndPostsNoNotice() {
        backend.registerApk(ByteArray(64) { it.toByte() }, versionCode = 2, versionName = "1.1")
        val input = Data.Builder().putString("flavor", "driver").putString("apiBase", backend.baseUrl).build()
        assertEquals(ListenableWorker.Result.retry(), runWorker(input))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.isEmpty())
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
