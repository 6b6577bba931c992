/*
 * Gets a release installed, reusing a finished APK if it still verifies. Otherwise it downloads to
 * a temporary file on the IO dispatcher while reporting progress, then hands the result to
 * installReleaseFile and opens the installer. The downloading flag covers only the download step.
 * Errors reach the user as statusMessage text. A rejected file is deleted, its progress reset, and
 * installFailed set.
 */
package app.update

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.allelin.core.ReleaseInfo

internal suspend fun UpdateManager.downloadRelease(info: ReleaseInfo) {
    val versionCode = info.versionCode
    val targetFile = apkFile(app, versionCode, temporary = false)
    // The zip check is a cheap filter. verifyDownloadedApk returns null when the file is
    // acceptable and a message otherwise.
    if (targetFile.exists() && isZipArchive(targetFile)) {
        val problem = withContext(Dispatchers.IO) {
            verifyDownloadedApk(targetFile, info)
        }
        if (problem == null) {
            setDownloadedBytes(targetFile.length())
            setTotalBytes(targetFile.length())
            openInstaller(targetFile, versionCode)
            return
        }
        Log.w(
            "AppUpdate",
            "Готовый файл обновления отклонён: $problem"
        )
        targetFile.delete()
    }
    // This also runs when the file is absent or not a zip, so a non-archive leftover is removed
    // before downloading.
    targetFile.delete()

    downloading.value = true
    val downloadTarget = apkFile(app, versionCode, temporary = true)
    val file = runCatching {
        withContext(Dispatchers.IO) {
            downloadApk(
                context = app,
                targetFile = downloadTarget,
                expectedBytes = info.size,
                requestedUrl = info.url,
                versionCode = info.versionCode,
                onProgress = { saved -> setDownloadedBytes(saved) }
            )
        }
    }.getOrElse { ex ->
        downloading.value = false
        // The downloading flag is cleared before the exception message, or the fallback text when
        // there is none, is shown.
        statusMessage.value =
            ex.message ?: "Загрузка прервалась. Можно продолжить."
        return
    }
    downloading.value = false
    val problem = withContext(Dispatchers.IO) {
        // installReleaseFile returns null on success and problem text otherwise, checked against
        // the file downloadApk returned.
        installReleaseFile(file, info)
    }
    if (problem != null) {
        file.delete()
        setDownloadedBytes(0L)
        setTotalBytes(0L)
        installFailed = true
        statusMessage.value = problem
        return
    }
    // Both counters are set to the file length so progress reads as complete.
    setDownloadedBytes(file.length())
    setTotalBytes(file.length())
    openInstaller(file, versionCode)
}

/** [downloadRelease] as the coroutine block ScreenActionRef launches. */
internal class UpdateDownloadContinuation(
    private val updater: UpdateManager,
    private val info: ReleaseInfo,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updater.downloadRelease(info)
}
