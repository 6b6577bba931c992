/*
 * Runnable that increments the shared MutableIntState by one on each run, for example 4 becomes 5;
 * the write goes through Compose snapshot state, so readers of the value recompose.
 */
package app.update;

import androidx.compose.runtime.MutableIntState;

import androidx.compose.runtime.MutableState;

public final class CounterIncrementTask implements Runnable {
    public final int mode;
    public final MutableIntState counter;
    public CounterIncrementTask(MutableIntState counter, int mode) { this.mode = mode; this.counter = counter; }
    @Override
    public final void run() {
        MutableState errorState = MapHelpers.errorState;
        counter.setIntValue(counter.getIntValue() + 1);
    }
}
