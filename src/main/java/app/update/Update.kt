/*
 * Checks for, verifies and schedules app updates. UpdateScreen shares one AppUpdater per flavor
 * through the instances map, starts it, and shows a dialog while the updater exposes release info.
 * fetchVersionInfo downloads the version catalog, picks the entry for the flavor and rejects links
 * that fail isTrustedUrl. sha256, isZipArchive and signingCertHashes check a downloaded file and
 * package signers, and apkFile names the file in the updates directory. scheduleUpdateChecks
 * registers a background worker that runs every six hours.
 */
package app.update

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import kotlinx.serialization.json.Json
import okhttp3.Request
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.UpdateCheckWorker
import ru.allelin.core.VersionCatalog
import ru.allelin.driver.DriverApplication
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * ignoreUnknownKeys lets the catalog JSON carry fields that the serializers don't declare without
 * failing the decode.
 */
val json = Json { ignoreUnknownKeys = true }

/**
 * One updater is cached per flavor, so recompositions and returns to the screen reuse it. Nothing
 * here removes entries from the map.
 */
internal val instances = mutableMapOf<String, AppUpdater>()

@Composable
fun UpdateScreen() {
    val context = LocalContext.current
    val flavor = "driver"
    val application = context.applicationContext as Application
    val updater = remember(flavor) {
        instances.getOrPut(flavor) { AppUpdater(application) }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The updater is closed when this leaves composition or the lifecycle owner changes, but the
    // cached instance stays in the map.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            updater.close()
        }
    }
    LaunchedEffect(flavor) {
        updater.start()
    }

    // No dialog is shown while the release info is null.
    val releaseInfo = updater.releaseInfoState.value ?: return
    AlertDialog(
        onDismissRequest = updater::dismiss,
        confirmButton = { UpdateConfirmButton(updater) },
        dismissButton = { OrderContent(updater, releaseInfo, context, 0)() },
        title = { UpdateDialogTitle(updater, releaseInfo) },
        text = { UpdateDialogText(updater, releaseInfo) },
    )
}

fun fetchVersionInfo(
    context: Context,
    apiBase: String,
    flavor: String,
): ReleaseInfo {
    val versionUrl = run {
        val normalizedApiBase = apiBase.removeSuffix("/").removeSuffix("/api/v1")
        if (
            normalizedApiBase.contains("api.fleet-service.example") ||
            normalizedApiBase.contains("fleet-service.example")
        ) {
            "https://fleet-service.example/get/version.json"
        } else {
            "$normalizedApiBase/get/version.json"
        }
    }
    // The call is executed synchronously on the caller's thread.
    val response = HttpClientFactory.createHttpClient(context, emptyList())
        .newCall(
            Request.Builder()
                .url(versionUrl)
                .build(),
        ).execute()
    response.use {
        if (!it.isSuccessful) {
            throw IllegalStateException("Не удалось проверить версию")
        }
        val body = it.body?.string().orEmpty()
        val catalog = json.decodeFromString(VersionCatalog.serializer(), body)
        // Any flavor other than "driver" gets the client entry.
        val releaseInfo = if (flavor == "driver") catalog.driver else catalog.client
        check(isTrustedUrl(releaseInfo.url)) { "Некорректная ссылка обновления" }
        return releaseInfo
    }
}

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun sha256(file: File): String {
    val digest = MessageDigest.getInstance("SHA-256")
    // The file is streamed in 64 KiB chunks, so large files aren't held in memory. The result is
    // 64 lowercase hex characters.
    file.inputStream().use { input ->
        val buffer = ByteArray(65536)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    return digest.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
}

fun isZipArchive(file: File): Boolean {
    // 22 bytes is the size of the ZIP end-of-central-directory record, so a shorter file can't be
    // a complete archive.
    if (!file.exists() || file.length() < 22L) return false
    val signature = ByteArray(4)
    val read = file.inputStream().use { it.read(signature) }
    if (read != 4 || signature[0] != 0x50.toByte() || signature[1] != 0x4b.toByte() || signature[2] != 0x03.toByte() || signature[3] != 0x04.toByte()) {
        return false
    }
    // The end record plus a comment of at most 65535 bytes lies within 22 + 0xffff bytes of the
    // end, so only that tail is read.
    val tailLen = minOf(file.length(), 22L + 0xffff).toInt()
    val tail = ByteArray(tailLen)
    RandomAccessFile(file, "r").use { raf ->
        raf.seek(file.length() - tailLen)
        raf.readFully(tail)
    }
    // The scan goes backwards from the last offset where a 22-byte record fits and looks for the
    // end-of-central-directory signature.
    for (i in tailLen - 22 downTo 0) {
        if (tail[i] == 0x50.toByte() &&
            tail[i + 1] == 0x4b.toByte() &&
            tail[i + 2] == 0x05.toByte() &&
            tail[i + 3] == 0x06.toByte()
        ) {
            return true
        }
    }
    return false
}

fun PackageInfo.signingCertHashes(): Set<String> {
    // On API 28 and above the current signers are preferred, with the legacy signatures as a
    // fallback. Empty arrays count as absent and give an empty set.
    val signers = if (Build.VERSION.SDK_INT >= 28) {
        signingInfo?.apkContentsSigners?.takeIf { it.isNotEmpty() }
            ?: signatures?.takeIf { it.isNotEmpty() }
    } else {
        signatures?.takeIf { it.isNotEmpty() }
    } ?: return emptySet()
    // Each certificate is hashed to lowercase hex SHA-256, and the set drops duplicates.
    return signers.mapTo(mutableSetOf()) { sig ->
        val digest = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
        digest.joinToString("") { b -> "%02x".format(b) }
    }
}

fun apkFile(
    context: Context,
    versionCode: Long,
    temporary: Boolean,
): File {
    // For example, versionCode 42 gives updates/update-42.apk.part while temporary and
    // update-42.apk once final. mkdirs runs on each call so the directory exists.
    val suffix = if (temporary) ".apk.part" else ".apk"
    return File(File(context.filesDir, "updates").apply { mkdirs() }, "update-$versionCode$suffix")
}

fun isTrustedUrl(
    url: String,
): Boolean {
    // A malformed URL throws in URI and yields false, and so does a null host. The leading dot in
    // the suffix check keeps hosts that merely end in the same letters from matching.
    return runCatching {
        val uri = URI(url)
        val host = uri.host?.lowercase(Locale.ROOT)
        uri.scheme.equals("https", ignoreCase = true) &&
            (host == "fleet-service.example" || host?.endsWith(".fleet-service.example") == true)
    }.getOrDefault(false)
}

fun scheduleUpdateChecks(context: DriverApplication) {
    val requestBuilder = PeriodicWorkRequest.Builder(
        UpdateCheckWorker::class.java,
        repeatInterval = 6,
        repeatIntervalTimeUnit = TimeUnit.HOURS,
    )
        .setConstraints(
            Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
            ),
        )
        .setInputData(
            Data.Builder()
                .putString("flavor", "driver")
                .putString("apiBase", "https://fleet-service.example/api/v1")
                .build(),
        )
    // The UPDATE policy keeps a single "update_check" work and replaces its spec when it is
    // enqueued again.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "update_check",
        ExistingPeriodicWorkPolicy.UPDATE,
        requestBuilder.build(),
    )
}

// PackageManager flags for reading the signing certificates of a package.
fun pendingIntentFlags(): Int {
    return if (Build.VERSION.SDK_INT >= 28) {
        // On API 28 and above both flags are requested.
        PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES
    } else {
        PackageManager.GET_SIGNATURES
    }
}
