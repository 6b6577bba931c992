/*
 * Drives the VoiceAnnouncer object through Robolectric's TextToSpeech shadow. The tests fire the
 * engine's init listener by hand and then read what the engine spoke. The preference is written
 * with commit so that the next announce sees it at once.
 */
package app.update

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Voice alerts: off unless `alertVoice`; while the engine starts only the latest text waits, then it
 * is spoken; an engine without a Russian voice drops the text and the next alert tries again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAnnouncerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshEngineState() {
        // These fields live in an object, so they would carry over between tests in one JVM unless
        // reset here.
        VoiceAnnouncer.tts = null; VoiceAnnouncer.initStarted = false
        VoiceAnnouncer.status = LoadState2.UNKNOWN; VoiceAnnouncer.pendingText = null
    }

    @Test
    fun onlyWhenEnabledAndTheLatestWaitingTextIsSpokenOnceTheEngineIsReady() {
        VoiceAnnouncer.announce(app, "Новый заказ")
        assertNull(VoiceAnnouncer.tts)

        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().putBoolean("alertVoice", true).commit()
        // Gives the shadow engine a Russian voice; the second test leaves this out.
        ShadowTextToSpeech.addLanguageAvailability(Locale("ru", "RU"))
        VoiceAnnouncer.announce(app, "Заказ 1")
        VoiceAnnouncer.announce(app, "Заказ 2")
        val engine = shadowOf(VoiceAnnouncer.tts!!)
        assertEquals(emptyList<String>(), engine.spokenTextList)
        // The engine reports that it is ready.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        VoiceAnnouncer.announce(app, "Заказ 3")
        // «Заказ 1» was replaced while it waited. Only the latest pending text and the one
        // announced after init are spoken, in that order.
        assertEquals(listOf("Заказ 2", "Заказ 3"), engine.spokenTextList)
    }

    @Test
    fun withoutARussianVoiceTheTextIsDroppedAndTheNextAlertTriesANewEngine() {
        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().putBoolean("alertVoice", true).commit()
        VoiceAnnouncer.announce(app, "Заказ 1")
        val first = VoiceAnnouncer.tts!!
        shadowOf(first).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(emptyList<String>(), shadowOf(first).spokenTextList)
        VoiceAnnouncer.announce(app, "Заказ 2")
        // The engine that lacked the voice is not reused: this announce creates a new one.
        assertNotSame(first, VoiceAnnouncer.tts)
    }
}
