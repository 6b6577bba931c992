/*
 * Finishes setting up the shared VoiceAnnouncer speech engine once the platform reports the result
 * of starting it. If the engine or the Russian voice fails, it marks the announcer FAILED, drops
 * the queued text and resets initStarted so a later init call starts again. On success it sets the
 * audio usage, marks READY and speaks any text queued while starting.
 */
package app.update

import app.update.LoadState2 as LoadState
import alerts.AlertSettings
import android.content.Context
import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale

class TtsInitListener(val appContext: Context) : TextToSpeech.OnInitListener {
  override fun onInit(status: Int) {
    if (status != TextToSpeech.SUCCESS) {
      VoiceAnnouncer.status = LoadState.FAILED
      VoiceAnnouncer.initStarted = false
      VoiceAnnouncer.pendingText = null
      Log.e("VoiceAnnouncer", "движок синтеза речи недоступен: $status")
      return
    }
    // A null result, from a missing engine or a thrown error, passes the check below, because only
    // the two missing-language codes are rejected.
    val ruresult = runCatching { VoiceAnnouncer.tts?.setLanguage(Locale("ru", "RU")) }.getOrNull()
    val langOk = ruresult != TextToSpeech.LANG_MISSING_DATA && ruresult != TextToSpeech.LANG_NOT_SUPPORTED
    if (!langOk) {
      VoiceAnnouncer.status = LoadState.FAILED
      VoiceAnnouncer.initStarted = false
      VoiceAnnouncer.pendingText = null
      Log.e("VoiceAnnouncer", "нет русского голоса: $ruresult")
      return
    }
    runCatching {
      // Голос звучит в том же аудиопотоке, что и оповещения о заказах.
      VoiceAnnouncer.tts?.setAudioAttributes(
        AudioAttributes.Builder()
          .setUsage(AlertSettings.usageFor(appContext, Destination.ORDERS))
          .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build(),
      )
    }
    // READY is set before the queue is read, so any later announce speaks directly instead of
    // queuing.
    VoiceAnnouncer.status = LoadState.READY
    val queued = VoiceAnnouncer.pendingText
    if (queued != null) {
      VoiceAnnouncer.pendingText = null
      val engine = VoiceAnnouncer.tts
      if (engine != null) {
        runCatching { engine.speak(queued, TextToSpeech.QUEUE_FLUSH, null, "allelin") }
      }
    }
  }
}
