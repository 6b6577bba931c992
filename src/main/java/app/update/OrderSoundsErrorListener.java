/*
 * On a playback error, logs the what/extra codes and releases the failing player, catching any
 * release exception. Returning true marks the error as handled, so MediaPlayer does not also call
 * the completion listener.
 */
package app.update;

import android.media.MediaPlayer;
import android.util.Log;

import kotlin.ResultKt;

public final class OrderSoundsErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("OrderSounds", "ошибка воспроизведения " + what + "/" + extra);
        try { mediaPlayer.release(); } catch (Throwable e) { ResultKt.createFailure(e); }
        return true;
    }
}
