package app.progress

import androidx.compose.runtime.State

/**
 * The progress of a progress bar, read from [source] each time the bar draws: a State holding a
 * number, or a plain number. [kind] is the number of the screen that made it.
 */
class ProgressSource(private val kind: Int, private val source: Any?) : () -> Float {
    override fun invoke(): Float {
        val value = if (source is State<*>) source.value else source
        return (value as? Number)?.toFloat() ?: 0f
    }
}
