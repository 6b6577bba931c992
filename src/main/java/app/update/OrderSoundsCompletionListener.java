/*
 * When a sound finishes, takes the shared AlertSoundPlayer.currentPlayer, then stops and releases
 * it. Each step has its own try, so a stop that throws still lets release run.
 */
package app.update;

import android.media.MediaPlayer;

import kotlin.ResultKt;

public final class OrderSoundsCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer p = AlertSoundPlayer.currentPlayer;
        // The shared slot is cleared before cleanup, so a later callback finds null and returns.
        AlertSoundPlayer.currentPlayer = null;
        if (p == null) return;
        try { p.stop(); } catch (Throwable e) { ResultKt.createFailure(e); }
        try { p.release(); } catch (Throwable e) { ResultKt.createFailure(e); }
    }
}
