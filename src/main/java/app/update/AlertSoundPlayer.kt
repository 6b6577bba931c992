/*
 * Plays alert sounds through one shared MediaPlayer kept in currentPlayer. Every playback path
 * first stops and releases the held player, then builds a new one with createPlayer, and stores it
 * only if start succeeds. playSound and preview play the configured sound once at the configured
 * volume. playIfIdle, used by the test and order paths, also skips in silent ringer mode and
 * enforces a cooldown through caller-supplied read and write timestamp callbacks. It may also
 * raise the volume to full and replays the sound a set number of times.
 */
package app.update

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.alerts.AlertSettings
import kotlin.jvm.internal.Ref

object AlertSoundPlayer {
    /**
     * Holds only a player whose start succeeded; it is set to null before the old one is stopped,
     * so a failed new attempt leaves no stale reference.
     */
    @JvmField
    var currentPlayer: MediaPlayer? = null
    var pendingMillis = 0L
    /**
     * Elapsed-realtime stamp of the last accepted order sound, read and written by the lambdas in
     * playConfiguredOrderSound; starting at 0 lets the first request through once the device has
     * been up longer than the cooldown.
     */
    var lastPlayMillis = 0L
    var cooldownMillis = 0L

    fun playSound(
        context: Context,
        kind: Destination,
    ): Boolean {
        val previous = currentPlayer
        currentPlayer = null
        if (previous != null) {
            // runCatching absorbs the IllegalStateException that stop or release can throw on a
            // player in the wrong state, so a failing cleanup does not abort the new playback.
            previous.runCatching { stop() }
            previous.runCatching { release() }
        }
        val uri = AlertSettings.alertSoundUri(context, kind)
        // The previous sound is already stopped here, so an unset sound still silences it.
        if (uri == Uri.EMPTY) return false
        val player = createPlayer(
            context = context,
            uri = uri,
            volume = AlertSettings.alertVolume(context),
            destination = kind,
        ) ?: return false
        player.setOnCompletionListener(
            OrderSoundsCompletionListener()
        )
        player.runCatching { start() }
            .onFailure {
                player.runCatching { release() }
                // onFailure is inline, so this return leaves playSound itself and currentPlayer
                // stays null.
                return false
            }
        currentPlayer = player
        return true
    }

    /** Plays the chosen sound of [kind] once, as a preview. */
    fun preview(context: Context, kind: Destination): Boolean = playSound(context, kind)

    fun createPlayer(
        context: Context,
        uri: Uri,
        volume: Float,
        destination: Destination,
    ): MediaPlayer? {
        val player = MediaPlayer()
        // Any exception from configuring, opening or preparing the source is logged, the
        // half-built player is released and null is returned.
        return player.runCatching {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AlertSettings.audioUsage(context, destination))
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            setDataSource(context, uri)
            setVolume(volume, volume)
            setOnErrorListener(OrderSoundsErrorListener())
            prepare()
            player
        }.getOrElse { error ->
            Log.e(TAG, "не удалось открыть $uri", error)
            player.runCatching { release() }
            null
        }
    }

    fun playTestSound(
        context: Context,
        onPlay: () -> Long,
        onRelease: (endMillis: Long) -> Unit,
    ): Boolean = playIfIdle(
        context = context,
        uri = Uri.parse("android.resource://${context.packageName}/$RES_SOUND_TEST"),
        onPlay = onPlay,
        onRelease = onRelease,
        repeats = 1,
        force = true,
    )

    /**
     * releaseDelayMs is passed on as the repeat count and force as releaseAtEnd; the Boolean
     * result of playIfIdle is dropped.
     */
    fun playOrderSound(
        application: Application,
        destination: Destination,
        onPlay: () -> Long,
        onRelease: (endMillis: Long) -> Unit,
        releaseDelayMs: Int,
        force: Boolean,
    ) {
        val uri = AlertSettings.alertSoundUri(application, destination)
        if (uri == Uri.EMPTY) return
        playIfIdle(
            context = application,
            uri = uri,
            onPlay = onPlay,
            onRelease = onRelease,
            repeats = releaseDelayMs,
            releaseAtEnd = force,
            destination = destination,
        )
    }

    fun playConfiguredOrderSound(application: Application) {
        val destination = Destination.ORDERS
        // A non-null alertSound_order preference selects the configured sound; otherwise the
        // bundled order resource is played. Both paths use two repeats and share lastPlayMillis
        // for the cooldown.
        if (application.getSharedPreferences("allelin", Context.MODE_PRIVATE).getString("alertSound_order", null) != null) {
            playOrderSound(
                application = application,
                destination = destination,
                onPlay = { lastPlayMillis },
                onRelease = { lastPlayMillis = it },
                releaseDelayMs = DEFAULT_SOUND_REPEATS,
                force = true,
            )
        } else {
            val uri = Uri.parse("android.resource://${application.packageName}/$RES_SOUND_ORDER")
            playIfIdle(
                context = application,
                uri = uri,
                onPlay = { lastPlayMillis },
                onRelease = { lastPlayMillis = it },
                repeats = DEFAULT_SOUND_REPEATS,
                releaseAtEnd = true,
            )
        }
    }

    fun playIfIdle(
        context: Context,
        uri: Uri,
        onPlay: () -> Long,
        onRelease: (Long) -> Unit,
        repeats: Int,
        force: Boolean = false,
        releaseAtEnd: Boolean = false,
        destination: Destination = Destination.ORDERS,
    ): Boolean {
        val audio = context.getSystemService(AudioManager::class.java)
        // Returning before the timestamp is written means a silenced attempt starts no cooldown.
        if (audio != null && audio.ringerMode == AudioManager.RINGER_MODE_SILENT) return false
        // Example: with a last stamp of 10_000 ms, a request at 11_000 ms (gap 1_000) is refused
        // and one at 11_600 ms (gap 1_600) proceeds.
        val now = SystemClock.elapsedRealtime()
        // Ignore requests that come too soon after the previous sound.
        if (now - onPlay() < COOLDOWN_MS) return false
        // The stamp is written before the player is built, so a failed open still blocks requests
        // for the cooldown period.
        onRelease(now)
        val previous = currentPlayer
        currentPlayer = null
        if (previous != null) {
            previous.runCatching { stop() }
            previous.runCatching { release() }
        }
        // && short-circuits, so boostAlertVolume is only called when releaseAtEnd is set and the
        // alertBoostVolume preference, true by default, is on.
        val boosted = releaseAtEnd &&
            context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertBoostVolume", true) &&
            AlertVolume.boostAlertVolume(context, true)
        // Example: playConfiguredOrderSound passes two repeats and gets 1f, and playTestSound
        // passes force and gets 1f; only a single, unforced, unboosted play uses the configured
        // volume.
        val volume = if (force || repeats > 1 || boosted) 1f else AlertSettings.alertVolume(context)
        val player = createPlayer(context, uri, volume, destination) ?: return false
        // The completion listener replays the sound until the count runs out.
        val remaining = Ref.IntRef().apply { element = if (repeats >= 1) repeats else 1 }
        player.setOnCompletionListener(LoopCompletionListener(remaining))
        // On failure the player is released and currentPlayer stays null; on success it becomes
        // the player that the next call stops.
        val result = player.runCatching { start() }.isSuccess
        if (!result) {
            player.runCatching { release() }
        } else {
            currentPlayer = player
        }
        return result
    }

    private const val TAG = "OrderSounds"
    private const val COOLDOWN_MS = 1_500L
    private const val DEFAULT_SOUND_REPEATS = 2
    private const val RES_SOUND_ORDER = 2131361795
    private const val RES_SOUND_TEST = 2131361794
}
