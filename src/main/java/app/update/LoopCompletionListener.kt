/*
 * Replays a finished MediaPlayer from the start while the counter exceeds one, decrementing it in
 * place on each replay, and releases the player once the count is spent or restarting fails.
 */
package app.update

import android.media.MediaPlayer
import kotlin.jvm.internal.Ref

/** Повторяет воспроизведение, пока счётчик [remaining] больше 1, затем освобождает плеер. */
class LoopCompletionListener(
    val remaining: Ref.IntRef,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        if (remaining.element > 1) {
            // Starting at 3, two further replays happen: 3 becomes 2, then 2 becomes 1, and the
            // next completion releases the player.
            remaining.element -= 1
            val ok = runCatching {
                player.seekTo(0)
                player.start()
            }.isSuccess
            if (!ok) runCatching { player.release() }
        } else {
            runCatching { player.release() }
        }
    }
}
