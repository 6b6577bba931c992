/*
 * Holds the process-wide text-to-speech engine and its state, shared with TtsInitListener, which
 * sets status and clears pendingText. announce checks a preference, makes sure init has run, then
 * queues, speaks or drops the text based on status.
 */
package app.update

import app.update.LoadState2 as LoadState
import android.content.Context
import android.speech.tts.TextToSpeech

object VoiceAnnouncer {
  var tts: TextToSpeech? = null
  var initStarted: Boolean = false
  var status: LoadState = LoadState.UNKNOWN
  var pendingText: String? = null

  @Synchronized
  fun init(context: Context) {
    // The synchronized flag makes sure only one engine is created. The listener clears the flag on
    // failure so that a later call creates a new engine.
    if (initStarted) return
    initStarted = true
    val appContext = context.applicationContext
    tts = TextToSpeech(appContext, TtsInitListener(appContext))
  }

  /**
   * Произносит текст, если голосовые оповещения включены. Пока движок
   * не инициализирован, текст откладывается и звучит после инициализации.
   */
  fun announce(context: Context, text: String) {
    if (!context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertVoice", false)) {
      return
    }
    init(context)
    when (status) {
      // Only the latest text is kept while starting up, so an earlier one is replaced.
      LoadState.UNKNOWN -> pendingText = text
      LoadState.READY -> {
        val engine = tts
        if (engine != null) {
          // QUEUE_FLUSH cuts off any announcement still playing.
          runCatching { engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "allelin") }
        }
      }
      LoadState.FAILED -> {}
    }
  }
}
