/*
 * Reconciles update state on each check, then asks the server for its release and decides whether
 * to offer it. A positive lastVersionCode marks a started install. If that version is now
 * installed, the flags clear. If it is not, and more than 1500 ms have passed since
 * installStartedAt, the install counts as failed and progress resets. A release that is not newer
 * empties the updates directory and clears releaseInfoState. A newer one prunes cached files of
 * other versions, but only when no install is pending, and is published unless it was skipped.
 */
package app.update

import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UpdateManager.checkUpdate() {
    val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
    // longVersionCode exists from API 28, and older builds fall back to the int versionCode.
    val currentVersionCode = if (Build.VERSION.SDK_INT >= 28) {
        packageInfo.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
    }
    if (lastVersionCode > 0L) {
        if (currentVersionCode >= lastVersionCode) {
            lastVersionCode = 0L
            installFailed = false
        } else if (SystemClock.elapsedRealtime() - installStartedAt > 1500L) {
            lastVersionCode = 0L
            installFailed = true
            setDownloadedBytes(0L)
            setTotalBytes(0L)
            statusMessage.value =
                "Установка не завершилась. " +
                    "Нажмите «Повторить» и подтвердите установку в окне Android."
        }
    }
    val info = try {
        withContext(Dispatchers.IO) {
            fetchVersionInfo()
        }
    } catch (ex: Throwable) {
        Log.w("AppUpdate", "Не удалось проверить версию", ex)
        return
    }
    // For example, server 41 and installed 41 leave nothing to offer, so every cached file is
    // deleted.
    if (info.versionCode <= currentVersionCode) {
        lastVersionCode = 0L
        installFailed = false
        val updatesDir = File(app.filesDir, "updates")
        updatesDir.mkdirs()
        // listFiles returns null if the directory cannot be listed, and then nothing is deleted.
        updatesDir.listFiles()?.forEach { it.delete() }
        releaseInfoState.value = null
        return
    }
    if (lastVersionCode == 0L) {
        // Remove cached packages that belong to other versions
        val updatesDir = File(app.filesDir, "updates")
        updatesDir.mkdirs()
        updatesDir.listFiles()?.forEach { file ->
            val code = Regex("update-(\\d+)").find(file.name)
                ?.groupValues
                ?.get(1)
                ?.toLongOrNull()
            if (code != null && code != info.versionCode) {
                file.delete()
            }
        }
    }
    if (info.versionCode == skippedVersionCode) {
        releaseInfoState.value = null
    } else {
        // Progress counters reset only when the offered version changes, so re-checking the same
        // version keeps partial progress.
        if (releaseInfoState.value?.versionCode != info.versionCode) {
            setDownloadedBytes(0L)
            setTotalBytes(0L)
        }
        releaseInfoState.value = info
        // The status is blanked only if it does not hold an install-failure or permission message.
        if (!installFailed && !awaitingInstallPermission) statusMessage.value = ""
    }
}

/** The block that StartIfNeededCoroutine launches in the updater's scope (see [checkUpdate]). */
internal class UpdateCheckContinuation(
    private val manager: AppUpdater,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = manager.checkUpdate()
}
