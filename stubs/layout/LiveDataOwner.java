// Stand-in for layout.LiveDataOwner, an invented name for the library holder of an androidx.lifecycle.LiveData
// that app/update/ListenerRemover.java (action 2) removes an observer from.
package layout;

import androidx.lifecycle.LiveData;

public final class LiveDataOwner {
    public final LiveData<?> liveData;

    public LiveDataOwner(LiveData<?> liveData) {
        this.liveData = liveData;
    }
}
