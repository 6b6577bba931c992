/*
 * Takes the player held in AlertSoundPlayer.currentPlayer and clears that static field before
 * stopping and releasing the taken instance.
 */
package app.order.ui;

import android.media.MediaPlayer;

import kotlin.ResultKt;
import app.update.AlertSoundPlayer;

public final class MediaPlayerReleaser implements J.H_2 {
    @Override
    public final void a() {
        MediaPlayer mediaPlayer = AlertSoundPlayer.currentPlayer;
        AlertSoundPlayer.currentPlayer = null;
        if (mediaPlayer != null) {
            // stop and release sit in separate try blocks, so a throw from stop still lets release
            // run; either failure is only wrapped by ResultKt.createFailure.
            try {
                mediaPlayer.stop();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            try {
                mediaPlayer.release();
            } catch (Throwable th2) {
                ResultKt.createFailure(th2);
            }
        }
    }
}
