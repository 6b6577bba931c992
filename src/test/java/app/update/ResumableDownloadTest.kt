/*
 * Runs resumableDownload against a DriverBackend that serves a registered archive, with the
 * partial file for version 7 seeded on disk before each call. A helper builds a zip archive, and
 * another runs the download on the IO dispatcher and returns its Result. The tests then compare
 * the final file's bytes, check that the partial file is gone and inspect the reported progress
 * values.
 */
package app.update

import android.app.Application
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.DriverBackend

/** The update download: 1 MiB ranges resumed from the partial file, and the file checks at its end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResumableDownloadTest {
    private val backend = DriverBackend().also { it.start(0); it.startUpdateHost() }
    private val app = RuntimeEnvironment.getApplication()
    private val part = apkFile(app, 7, true)

    @After
    fun stop() = backend.stop()

    /**
     * One entry of 2,600,000 bytes from a fixed seed, identical on every call. Random data barely
     * compresses, so the archive is larger than two 1 MiB ranges.
     */
    private fun apk(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(Random(7).nextBytes(2_600_000)) }
    }.toByteArray()

    /** Runs the download off the main thread while the main looper delivers its progress calls. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun download(url: String, size: Long, progress: MutableList<Long> = mutableListOf()): Result<File> {
        val job = GlobalScope.async(Dispatchers.IO) {
            // runCatching keeps a failure as the Result, so the damaged-file test can read its
            // message instead of the coroutine rethrowing.
            runCatching { resumableDownload(app, part, size, url, 7) { done, _ -> progress.add(done) } }
        }
        // The main looper only runs when it is idled, so it is drained here every 5 ms. Progress
        // callbacks posted to it run between polls, and the loop ends once the job has completed.
        while (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return job.getCompleted()
    }

    @Test
    fun aPartialFileIsResumedInRangesAndBecomesTheUpdateFile() {
        val bytes = apk()
        part.writeBytes(bytes.copyOf(300_000))
        val progress = mutableListOf<Long>()
        val file = download(backend.registerApk(bytes, 7, "1.7"), bytes.size.toLong(), progress).getOrThrow()
        assertEquals(apkFile(app, 7, false), file)
        assertArrayEquals(bytes, file.readBytes())
        assertFalse(part.exists())
        // The first range after resuming ends at 300,000 + 1,048,576 = 1,348,576, so the first
        // progress value at or past that mark must be exactly that number.
        assertEquals(300_000L + 1024 * 1024, progress.first { it >= 300_000L + 1024 * 1024 })
    }

    @Test
    fun aCompleteFileOrOneLongerThanTheReleaseIsNotFetchedAgainOrStartsOver() {
        val bytes = apk()
        val url = backend.registerApk(bytes, 7, "1.7")
        // Complete on disk: the server answers 416 for the next range, which counts as done.
        part.writeBytes(bytes)
        assertArrayEquals(bytes, download(url, bytes.size.toLong()).getOrThrow().readBytes())
        // Longer than the release: not a prefix of it, so the download starts from zero.
        part.writeBytes(bytes + ByteArray(10))
        assertArrayEquals(bytes, download(url, bytes.size.toLong()).getOrThrow().readBytes())
    }

    @Test
    fun aDownloadThatIsNotAnArchiveIsDeletedAsDamaged() {
        val junk = Random(1).nextBytes(5000)
        val error = download(backend.registerApk(junk, 7, "1.7"), junk.size.toLong()).exceptionOrNull()
        assertEquals("Файл обновления повреждён. Скачайте его в браузере.", error?.message)
        // Neither the partial file nor the final file is left behind after the archive check
        // fails.
        assertFalse(part.exists())
        assertFalse(apkFile(app, 7, false).exists())
    }
}
