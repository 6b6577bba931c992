/*
 * Robolectric tests of AlertSoundPlayer and AlertVolume against a shadowed MediaPlayer and
 * AudioManager. ShadowMediaPlayer needs media info registered for a data source before a player on
 * it can prepare, so every test that plays a bundled sound first registers a 3-second clip for
 * that URI. Timed behaviour, such as the order sound's repeat and the volume restore, is driven by
 * idling the main looper for a set time. Settings are written straight into the «allelin»
 * preferences file.
 */
package app.update

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Alert sounds: the chosen sound per kind and one player at a time, the repeats of the order sound, the volume boost and its restore, the cooldown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertSoundTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)
    private val audio = app.getSystemService(AudioManager::class.java)!!

    /**
     * The create listener is static on ShadowMediaPlayer. Resetting it after each test stops one
     * test's listener from collecting the players of the next.
     */
    @After
    fun noCreateListener() = ShadowMediaPlayer.setCreateListener(null)

    @Test
    fun aKindPlaysItsChosenSoundOrNothingAndANewSoundStopsThePreviousOne() {
        val bundled = Uri.parse("android.resource://${app.packageName}/2131361795")
        // MediaInfo(3_000, 0) means a 3000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, bundled), ShadowMediaPlayer.MediaInfo(3_000, 0))
        assertTrue(AlertSoundPlayer.playSound(app, AlertSoundType.ORDERS))
        val first = AlertSoundPlayer.currentPlayer!!
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).state)
        // «No sound» chosen for chats: nothing plays, and the order sound still stops.
        prefs.edit().putString("alertSound_chat", "-").commit()
        assertFalse(AlertSoundPlayer.playSound(app, AlertSoundType.CHAT))
        // END is the shadow state after release. Playing a new kind therefore releases the
        // previous player even when the new kind plays nothing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
    }

    @Test
    fun aRepeatedTestSoundStopsTheOneBeforeIt() {
        val uri = Uri.parse("android.resource://${app.packageName}/2131361794")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val players = mutableListOf<MediaPlayer>()
        // The listener collects every player created, so the first test sound's player can still
        // be checked after the second one replaces it.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // last starts 10 s in the past, so the first call passes the cooldown. The store lambda
        // records the play time minus 2000 ms, which puts the last play more than 1500 ms back
        // again, so the second call goes through at once.
        var last = -10_000L
        assertTrue(AlertSoundPlayer.playTestSound(app, { last }, { last = it - 2_000 }))
        assertTrue(AlertSoundPlayer.playTestSound(app, { last }, { last = it - 2_000 }))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
    }

    @Test
    fun boostRaisesTheAlarmStreamAndRestoresItAfter15sUnlessChangedMeanwhile() {
        val stream = AudioManager.STREAM_ALARM
        val max = audio.getStreamMaxVolume(stream)
        // The stream starts at 3, below its maximum, so both the raise and the restore can be
        // seen.
        audio.setStreamVolume(stream, 3, 0)
        assertTrue(AlertVolume.boostAlertVolume(app, true))
        assertEquals(max, audio.getStreamVolume(stream))
        // 16 s of idling passes the 15 s restore delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(3, audio.getStreamVolume(stream))

        assertTrue(AlertVolume.boostAlertVolume(app, true))
        // The volume is changed to 5 during the boost, so the restore leaves 5 instead of going
        // back to 3.
        audio.setStreamVolume(stream, 5, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(5, audio.getStreamVolume(stream))
        // With the boost off, the notification stream is raised instead.
        prefs.edit().putBoolean("alertBoostVolume", false).commit()
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0)
        assertTrue(AlertVolume.boostAlertVolume(app, true))
        // The alarm stream keeps its 5, while the notification stream goes from 1 to its maximum.
        assertEquals(5, audio.getStreamVolume(stream))
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
    }

    @Test
    fun soundsWithin1500msOfTheLastOrInSilentModeAreDropped() {
        // last is the current time, so the first call falls within 1500 ms. It is dropped without
        // calling the store lambda, and stored stays 0.
        var last = android.os.SystemClock.elapsedRealtime()
        var stored = 0
        assertFalse(AlertSoundPlayer.playTestSound(app, { last }, { stored++; last = it }))
        assertEquals(0, stored)
        // Moving last back by 2000 ms clears the cooldown. The call's result is not asserted, only
        // that the play time was stored once.
        last -= 2_000
        AlertSoundPlayer.playTestSound(app, { last }, { stored++; last = it })
        assertEquals(1, stored)
        // In silent ringer mode the sound is dropped even though the cooldown has passed, and
        // nothing is stored.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        last -= 2_000
        assertFalse(AlertSoundPlayer.playTestSound(app, { last }, { stored++; last = it }))
        assertEquals(1, stored)
    }

    @Test
    fun theNewOrderSoundPlaysTwiceThenItsPlayerIsReleased() {
        val bundled = Uri.parse("android.resource://${app.packageName}/2131361795")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, bundled), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // Putting the last play 10 s before the clock's start keeps the cooldown from blocking the
        // order sound.
        AlertSoundPlayer.lastPlayMillis = -10_000
        AlertSoundPlayer.playConfiguredOrderSound(app)
        val looper = shadowOf(Looper.getMainLooper())
        // At 4 s the 3 s clip has run once, yet the one player is started again, which is the
        // repeat. By 7 s the second run has ended and the player is released.
        looper.idleFor(Duration.ofMillis(4_000))
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.single()).state)
        looper.idleFor(Duration.ofMillis(3_000))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
    }
}
