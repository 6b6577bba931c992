/*
 * Plain holder that pairs a MutableState with a MapUpdateCallback store; both are set once in the
 * constructor and exposed as final fields.
 */
package app.state;

import app.cache.MapUpdateCallback;
import androidx.compose.runtime.MutableState;

public final class StateHolder {
    public final MutableState state;
    public final MapUpdateCallback store;

    public StateHolder(MutableState mutableState, MapUpdateCallback mapUpdateCallback) {
        this.state = mutableState;
        this.store = mapUpdateCallback;
    }
}
