// Stand-in for layout.PinnedItem, an invented name for a library holder of the compose State that holds the
// current ItemValue (app/update/ListenerRemover.java, action 4).
package layout;

import androidx.compose.runtime.State;

public final class PinnedItem {
    public final State<ItemValue> state;

    public PinnedItem(State<ItemValue> state) {
        this.state = state;
    }
}
