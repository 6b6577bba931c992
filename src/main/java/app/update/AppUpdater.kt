/*
 * Checks a downloaded update APK and hands it to the system package installer, recording progress
 * and user-facing messages on a shared AppUpdater. checkApkFile returns null when the archive
 * passes every check, or else a message for the first failure. openInstaller then requests the
 * unknown-sources permission if it is missing, or starts the installer through a FileProvider URI.
 * AppUpdater holds Compose state watched by the UI, plus plain flags these functions set.
 */
package app.update

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import ru.allelin.core.ReleaseInfo
import java.io.File

internal fun checkApkFile(
    updater: AppUpdater,
    file: File,
    info: ReleaseInfo,
): String? {
    val app = updater.app
    // A throw or a null result both produce the unreadable-file message. From Android 13 the flags
    // are wrapped in PackageInfoFlags.
    val archive = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.packageManager.getPackageArchiveInfo(
                file.absolutePath,
                PackageManager.PackageInfoFlags.of(packageFlags().toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            app.packageManager.getPackageArchiveInfo(
                file.absolutePath,
                packageFlags(),
            )
        }
    }.getOrNull() ?: return "Файл обновления не читается. Скачайте его заново."
    if (archive.packageName != app.packageName) {
        return "Файл обновления от другого приложения. Скачайте его заново."
    }
    // longVersionCode exists from Android 9; older systems give only the int versionCode.
    val archiveCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        archive.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        archive.versionCode.toLong()
    }
    if (archiveCode != info.versionCode) {
        return "Сервер ещё отдаёт другую версию. Попробуйте обновить позже."
    }

    val expected = info.sha256
    // The hash is checked only when the release info supplies one. Case is ignored, and a hashing
    // failure counts as a mismatch.
    if (!expected.isBlank()) {
        val actual = runCatching { sha256(file) }.getOrNull()
        if (actual == null || !actual.equals(expected, ignoreCase = true)) {
            return "Файл обновления скачался с ошибкой. Скачайте его заново."
        }
    }

    val installed = runCatching {
        val name = app.packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.packageManager.getPackageInfo(
                name, PackageManager.PackageInfoFlags.of(packageFlags().toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            app.packageManager.getPackageInfo(name, packageFlags())
        }
    }.getOrNull()
    // If the installed package info can't be read, this set is empty.
    val installedCerts = if (installed != null) signingCertHashes(installed) else null
        ?: emptySet()
    val archiveCerts = signingCertHashes(archive)
    // Signatures block the update only when both sets were read and differ. If either set is
    // empty, a warning is logged and the check still passes.
    if (installedCerts.isNotEmpty() && archiveCerts.isNotEmpty()) {
        if (archiveCerts != installedCerts) {
            return "Подпись файла не совпадает с приложением. " +
                "Скачайте APK заново с app-site.example."
        }
    } else if (installedCerts.isEmpty() || archiveCerts.isEmpty()) {
        // An unreadable signature is only logged; the update is not blocked.
        Log.w(
            "AppUpdate",
            "Подпись APK не прочиталась: installed=${installedCerts.size}, " +
                "archive=${archiveCerts.size}, sdk=${Build.VERSION.SDK_INT}",
        )
    }
    return null
}

private fun apkUri(app: Application, file: File): Uri {
    // FileProvider.getUriForFile throws when the authority is not declared or the file is outside
    // its configured paths, so the caller wraps this call.
    val authority = "${app.packageName}.files"
    return FileProvider.getUriForFile(app, authority, file)
}

internal fun openInstaller(updater: AppUpdater, file: File, versionCode: Long) {
    // A file that is not a zip archive can't be an APK, so it is deleted and the user is sent to
    // the browser.
    if (!isZipArchive(file)) {
        file.delete()
        updater.statusMessage.value = "Файл обновления повреждён. Скачайте его в браузере."
        return
    }
    val app = updater.app
    val manager = app.packageManager
    // Without install permission, the settings screen is opened and the method returns without
    // starting the installer. If settings fail to open, the waiting flag is cleared again.
    if (!manager.canRequestPackageInstalls()) {
        updater.awaitingInstallPermission = true
        updater.statusMessage.value =
            "Разрешите установку приложений из этого источника — сейчас откроются настройки."
        runCatching {
            app.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${app.packageName}"),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }.onFailure {
            updater.awaitingInstallPermission = false
            updater.statusMessage.value =
                "Разрешите установку приложений из этого источника в настройках телефона."
        }
        return
    }
    val uri = runCatching { apkUri(app, file) }.getOrNull()
    if (uri == null) {
        updater.statusMessage.value =
            "Не удалось открыть файл обновления. Скачайте APK по кнопке «В браузере»."
        return
    }
    // ACTION_VIEW with the APK MIME type opens the installer. The clip data carries the URI so the
    // read grant reaches it. NEW_TASK is needed because the Application, not an Activity, starts
    // the intent.
    val install = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        clipData = ClipData.newRawUri("update.apk", uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // These are recorded before the launch and reset to 0 if it throws. installFailed is then set,
    // which stops resetState from clearing the message.
    updater.lastVersionCode = versionCode
    updater.installStartedAt = SystemClock.elapsedRealtime()
    val result = runCatching { app.startActivity(install) }
    result.exceptionOrNull()?.let {
        Log.w("AppUpdate", "Не удалось открыть установщик", it)
    }
    if (result.isFailure) {
        updater.lastVersionCode = 0L
        updater.installStartedAt = 0L
        updater.installFailed = true
        updater.statusMessage.value =
            "На телефоне не открылся установщик. " +
                "Скачайте APK по кнопке «В браузере»."
        return
    }
    updater.statusMessage.value = ""
}

internal class AppUpdater(val app: Application) {
    internal val releaseInfoState = mutableStateOf<ReleaseInfo?>(null)
    internal var skippedVersionCode = 0L
    @JvmField internal val downloadedBytes = mutableStateOf(0L)
    internal val totalBytes = mutableStateOf(0L)
    internal val busyState = mutableStateOf(false)
    internal val statusMessage = mutableStateOf("")
    internal var awaitingInstallPermission = false
    internal var lastVersionCode = 0L
    internal var installStartedAt = 0L
    internal var installFailed = false
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Work starts on the main
     * thread, and runs at once when the caller is already there.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    internal var downloadJob: Job? = null

    fun isBusy(): Boolean = busyState.value

    /**
     * Does nothing while busy. With no message shown, the offered version is remembered as
     * skipped, keeping the old value if no release is loaded.
     */
    internal fun resetState() {
        if (isBusy()) return
        if (statusMessage.value.isBlank()) {
            skippedVersionCode = releaseInfoState.value?.versionCode ?: skippedVersionCode
        }
        releaseInfoState.value = null
        if (!installFailed) {
            statusMessage.value = ""
        }
    }

    fun setDownloadedBytes(value: Long) {
        downloadedBytes.value = value
    }

    fun setTotalBytes(value: Long) {
        totalBytes.value = value
    }
}
