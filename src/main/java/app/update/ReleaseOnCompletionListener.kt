package app.update

import android.media.MediaPlayer
import kotlin.jvm.internal.Ref

/** Releases the player when its one play ends ([LoopCompletionListener] with one play). */
class ReleaseOnCompletionListener : MediaPlayer.OnCompletionListener by LoopCompletionListener(Ref.IntRef().apply { element = 1 })
