/*
 * Forwards writes to the delegate sink and, after each one succeeds, reports progress to
 * size.onProgress.
 */
package app.update

import kotlin.jvm.internal.Ref
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ProgressSink(
    delegate: Sink,
    val total: Ref.LongRef,
    val size: ProgressRequestBody,
    val listener: Long,
) : ForwardingSink(delegate) {
    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        total.element += byteCount
        // Example: with listener 1000, writes of 400 then 700 report 0.4, then 1.0 (1.1 clamped).
        size.onProgress.invoke((total.element.toFloat() / listener).coerceIn(0f, 1f))
    }
}
