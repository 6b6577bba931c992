/*
 * Sets a stream's volume back to $restoreVolume, but only if the stream still reads
 * $expectedVolume, so a volume changed in the meantime is left alone. Errors from AudioManager are
 * caught and dropped.
 */
package app.update;

import android.media.AudioManager;

import kotlin.Result.Failure;

import kotlin.ResultKt;

public final class RestoreVolumeTask implements Runnable {
    public final int $expectedVolume;
    public final AudioManager $audioManager;
    public final int $streamType;
    public final int $restoreVolume;

    public RestoreVolumeTask(int i, AudioManager audioManager, int i2, int i3) {
        this.$expectedVolume = i;
        this.$audioManager = audioManager;
        this.$streamType = i2;
        this.$restoreVolume = i3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioManager audioManager = this.$audioManager;
        int i = this.$streamType;
        int i2 = this.$restoreVolume;
        Object valueOf;
        // A failure to read the volume is caught and wrapped as a Result failure instead of being
        // thrown.
        try {
            valueOf = Integer.valueOf(audioManager.getStreamVolume(i));
        } catch (Throwable th) {
            valueOf = ResultKt.createFailure(th);
        }
        // A failed read counts as -1, which matches only if $expectedVolume is -1. For example,
        // with 5 expected, a reading of 5 restores the volume and a reading of 7 does nothing.
        Integer fallback = -1;
        if (((Number) (valueOf instanceof Failure ? fallback : valueOf)).intValue() == this.$expectedVolume) {
            try {
                // Flag 0 requests no UI or sound feedback, and an exception from setting the
                // volume is caught and discarded.
                audioManager.setStreamVolume(i, i2, 0);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }
}
