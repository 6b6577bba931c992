/*
 * Finds the non-temporary APK for the release's version code and runs checkApkFile on the IO
 * dispatcher. Only when that passes does it call openInstaller back on the caller's dispatcher.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.allelin.core.ReleaseInfo

// Verify the downloaded APK before handing it to the installer.
internal class VerifyApkJob(private val updater: AppUpdater, private val info: ReleaseInfo) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val versionCode = info.versionCode
        val apkFile = apkFile(updater.app, versionCode, temporary = false)
        // A missing or non-zip file ends the job silently, leaving the status unchanged.
        if (!apkFile.exists()) return
        if (!isZipArchive(apkFile)) return

        val error = withContext(Dispatchers.IO) {
            checkApkFile(updater, apkFile, info)
        }
        // A failed check deletes the file and shows its message, and installFailed keeps
        // resetState from clearing it.
        if (error != null) {
            apkFile.delete()
            updater.installFailed = true
            updater.statusMessage.value = error
            return
        }
        openInstaller(updater, apkFile, versionCode)
    }
}
