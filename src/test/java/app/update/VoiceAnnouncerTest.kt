package app.update

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

/** Voice alerts: off unless `alertVoice`; while the engine starts only the latest text waits; then it is spoken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAnnouncerTest {
    @Test
    fun onlyWhenEnabledAndTheLatestWaitingTextIsSpokenOnceTheEngineIsReady() {
        val app = RuntimeEnvironment.getApplication()
        VoiceAnnouncer.announce(app, "Новый заказ")
        assertNull(VoiceAnnouncer.tts)

        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().putBoolean("alertVoice", true).commit()
        ShadowTextToSpeech.addLanguageAvailability(Locale("ru", "RU"))
        VoiceAnnouncer.announce(app, "Заказ 1")
        VoiceAnnouncer.announce(app, "Заказ 2")
        val engine = shadowOf(VoiceAnnouncer.tts!!)
        ShadowLooper.idleMainLooper()
        if (VoiceAnnouncer.status != LoadState2.READY) engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        VoiceAnnouncer.announce(app, "Заказ 3")
        assertEquals(listOf("Заказ 2", "Заказ 3"), engine.spokenTextList)
    }
}
