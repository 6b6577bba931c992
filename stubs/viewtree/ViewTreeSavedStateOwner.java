// Stand-in for androidx.savedstate.ViewTreeSavedStateRegistryOwner under the invented name
// viewtree.ViewTreeSavedStateOwner; tagKey is the view tag id the owner is stored under.
package viewtree;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public final class ViewTreeSavedStateOwner {
    public static final int tagKey = androidx.savedstate.R.id.view_tree_saved_state_registry_owner;

    private ViewTreeSavedStateOwner() {}

    public static void set(View view, SavedStateRegistryOwner owner) {
        ViewTreeSavedStateRegistryOwner.set(view, owner);
    }
}
