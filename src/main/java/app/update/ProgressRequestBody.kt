package app.update

import app.order.ui.ViewModelCallback
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
  private val source: RequestBody,
  val onProgress: ViewModelCallback,
) : RequestBody() {
  override fun contentLength(): Long = source.contentLength()

  override fun contentType(): MediaType? = source.contentType()

  @Throws(IOException::class)
  override fun writeTo(bufferedSink: BufferedSink) {
    // Не меньше 1, чтобы при неизвестной длине не делить на ноль.
    val total = source.contentLength().coerceAtLeast(1L)
    var written = 0L
    val countingSink = object : ForwardingSink(bufferedSink) {
      override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        // Counted only after the write succeeds; the callback gets the share written, 0..1.
        written += byteCount
        onProgress.invoke((written.toFloat() / total).coerceIn(0f, 1f))
      }
    }
    val buffered = countingSink.buffer()
    source.writeTo(buffered)
    // Without flush, the last buffered chunk never reaches bufferedSink or the counter.
    buffered.flush()
  }
}
