/*
 * Downloads a file over HTTP in 1 MiB byte-range requests, appending each chunk to targetFile so
 * that an existing partial file resumes where it stopped. The status of each response picks the
 * path: 206 appends and may learn the total from Content-Range, 200 restarts from zero or takes
 * the whole body at once, and 416 ends the loop once the file is complete. Progress goes to the
 * callback on the main dispatcher after every buffer read. After the loop the length and content
 * are checked, then the file is renamed to the path from updateFileFor.
 */
package app.update

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun CoroutineScope.resumableDownload(
    context: Context,
    targetFile: File,
    sizeLimit: Long,
    url: String,
    version: Long,
    callback: (Long, Long) -> Any?,
): File {
    // The two-minute call timeout applies to each chunk request separately, covering both the
    // request and the reading of its body.
    val client = HttpClientFactory.createHttpClient(
        context,
        emptyList(),
    ).newBuilder()
        .callTimeout(2, TimeUnit.MINUTES)
        .build()
    // A sizeLimit of zero or less means the total is unknown, so the loop keeps running until a
    // response supplies it.
    var expectedBytes = sizeLimit
    var retries = 0

    var downloadedBytes = if (targetFile.exists()) targetFile.length() else 0L
    // A leftover file longer than a positive limit cannot be a valid prefix, so it is discarded
    // and the download starts from byte zero.
    if (sizeLimit > 0L && downloadedBytes > sizeLimit) {
        targetFile.delete()
        downloadedBytes = 0L
    }

    while (isActive && (expectedBytes <= 0L || downloadedBytes < expectedBytes)) {
        // Each request asks for the next 1 MiB chunk
        val upstreamStart = downloadedBytes
        // For example, resuming at 3145728 sends bytes=3145728-4194303, an inclusive range of
        // 1048576 bytes.
        val upstreamEnd = upstreamStart + 1024 * 1024 - 1
        val request = Request.Builder().also { requestBuilder ->
            requestBuilder.url(url)
            requestBuilder.header("Range", "bytes=$upstreamStart-$upstreamEnd")
            // Asking for identity encoding keeps the byte counts and file offsets aligned with the
            // Range offsets.
            requestBuilder.header("Accept-Encoding", "identity")
        }.build()
        var finished = false
        client.newCall(request).execute().use { downloaded ->
            val code = downloaded.code
            if (code != 200 && code != 206) {
                if (code != 416) {
                    throw IllegalStateException("Загрузка прервалась. Можно продолжить.")
                }
                // A 416 is accepted as the end only when the file already holds at least sizeLimit
                // bytes; with an unknown limit it is always accepted.
                if (sizeLimit > 0L && downloadedBytes < sizeLimit) {
                    throw IllegalStateException("Загрузка прервалась. Можно продолжить.")
                }
                expectedBytes = downloadedBytes
                return@use
            }

            // A 200 in reply to a range request carries the whole file from byte zero, so a
            // non-empty partial file is dropped and the next pass starts fresh.
            val shouldRestart = code == 200 && downloadedBytes > 0L
            if (shouldRestart) {
                targetFile.delete()
                downloadedBytes = 0L
                return@use
            }

            // From "bytes 0-1048575/5242880" this takes 5242880; a "*" total yields null and
            // leaves expectedBytes unchanged.
            val totalFromHeader = downloaded.header("Content-Range")
                ?.substringAfter("/", "")
                ?.toLongOrNull()
            if (totalFromHeader != null && totalFromHeader > 0L) {
                expectedBytes = totalFromHeader
            }
            val append = code == 206 && downloadedBytes > 0L
            if (!append && downloadedBytes == 0L && targetFile.exists()) {
                targetFile.delete()
            }

            val body = downloaded.body ?: throw IllegalStateException("Пустой ответ сервера")
            body.source().inputStream().use { input ->
                FileOutputStream(targetFile, append).use { output ->
                    val readBuffer = ByteArray(64 * 1024)
                    while (isActive) {
                        val read = input.read(readBuffer)
                        if (read < 0) break
                        output.write(readBuffer, 0, read)
                        downloadedBytes += read
                        // The callback runs on the main thread once per read of up to 64 KiB.
                        withContext(Dispatchers.Main) {
                            callback(downloadedBytes, expectedBytes)
                        }
                    }
                }
            }

            val chunkSize = upstreamEnd - upstreamStart + 1
            if (code == 200) {
                expectedBytes = downloadedBytes
                finished = true
            } else if (downloadedBytes - upstreamStart >= chunkSize || downloadedBytes >= expectedBytes) {
                retries = 0
            } else {
                // Incomplete chunk: cut the file back to the chunk start and request it again
                RandomAccessFile(targetFile, "rw").use { it.setLength(upstreamStart) }
                downloadedBytes = upstreamStart
                // Up to five retries are allowed per chunk, and the sixth short chunk in a row
                // fails the call.
                if (++retries > 5) {
                    throw IllegalStateException("Загрузка прервалась. Можно продолжить.")
                }
            }
        }
        if (finished || (expectedBytes > 0L && downloadedBytes >= expectedBytes)) break
        // A pass that added no bytes and scheduled no retry is stopped here. An example is an
        // empty 206 while the total is unknown, which would otherwise repeat the same range
        // forever.
        if (downloadedBytes == upstreamStart && retries == 0) {
            throw IllegalStateException("Загрузка прервалась. Можно продолжить.")
        }
    }

    if (!isActive) {
        throw IllegalStateException("Загрузка прервалась. Можно продолжить.")
    }
    // The length must match sizeLimit or, failing that, the total learned from the server; this
    // check only runs when sizeLimit is positive.
    if (sizeLimit > 0L && targetFile.length() != sizeLimit &&
        (expectedBytes <= 0L || targetFile.length() != expectedBytes)
    ) {
        throw IllegalStateException("Файл скачался не полностью. Можно продолжить.")
    }
    // A file that fails validation is deleted, so the next call starts from zero instead of
    // resuming.
    if (!isValidUpdateFile(targetFile)) {
        targetFile.delete()
        throw IllegalStateException("Файл обновления повреждён. Скачайте его в браузере.")
    }
    val finalFile = updateFileFor(
        context,
        version,
        false,
    )
    if (finalFile.exists()) finalFile.delete()
    // If the rename fails, the downloaded bytes stay at targetFile.
    if (!targetFile.renameTo(finalFile)) {
        throw IllegalStateException("Не удалось подготовить файл установки")
    }
    return finalFile
}
