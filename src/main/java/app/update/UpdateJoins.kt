package app.update

import android.content.Context
import android.content.pm.PackageInfo
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.ReleaseInfo

// The update code calls some of its own pieces by other names; these hand on to them.

/** PackageManager flags for reading the signing certificates ([pendingIntentFlags]). */
internal fun packageFlags(): Int = pendingIntentFlags()

internal fun signingCertHashes(info: PackageInfo): Set<String> = info.signingCertHashes()

/** The finished update file of [version] ([apkFile]). */
internal fun updateFileFor(context: Context, version: Long, temporary: Boolean): File = apkFile(context, version, temporary)

/** A complete APK is a complete zip archive ([isZipArchive]). */
internal fun isValidUpdateFile(file: File): Boolean = isZipArchive(file)

/** Downloads the APK in ranges ([resumableDownload]); [onProgress] gets the bytes saved so far. */
internal suspend fun CoroutineScope.downloadApk(
    context: Context,
    targetFile: File,
    expectedBytes: Long,
    requestedUrl: String,
    versionCode: Long,
    onProgress: (Long) -> Unit,
): File = resumableDownload(context, targetFile, expectedBytes, requestedUrl, versionCode) { saved, _ -> onProgress(saved) }

/** The checks of a downloaded APK ([checkApkFile]); null when it may be installed. */
internal fun AppUpdater.verifyDownloadedApk(file: File, info: ReleaseInfo): String? = checkApkFile(this, file, info)

internal fun AppUpdater.installReleaseFile(file: File, info: ReleaseInfo): String? = checkApkFile(this, file, info)

internal fun AppUpdater.openInstaller(file: File, versionCode: Long) = openInstaller(this, file, versionCode)

/** A download runs while the updater is busy. */
internal val AppUpdater.downloading get() = busyState

/** Checks for a newer version when the update screen appears. */
internal suspend fun AppUpdater.start() {
    if (!isBusy()) checkUpdate()
}

/** «Later»: the offered version is skipped (ScreenActionRef 1). */
internal fun AppUpdater.dismiss() = ScreenActionRef(1, this).invoke()

/** The screen went away: a download in progress stops and resumes from its part file next time. */
internal fun AppUpdater.close() {
    downloadJob?.cancel()
}

/** «Обновить», «Повторить» after a failure: starts the download of the offered release unless one runs (ScreenActionRef 0). */
@Composable
internal fun UpdateConfirmButton(updater: AppUpdater) {
    TextButton(onClick = ScreenActionRef(0, updater), enabled = !updater.isBusy()) { TextButtonContent2(0, updater)(this, J.p_2.wrap(currentComposer), 0) }
}

/** The version check of the update screen: the same catalog and flavor as [scheduleUpdateChecks]. */
internal fun AppUpdater.fetchVersionInfo(): ReleaseInfo = fetchVersionInfo(app, "https://fleet-service.example/api/v1", "driver")
