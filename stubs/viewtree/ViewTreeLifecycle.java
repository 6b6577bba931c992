// Stand-in for androidx.lifecycle.ViewTreeLifecycleOwner under the invented name viewtree.ViewTreeLifecycle.
package viewtree;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public final class ViewTreeLifecycle {
    private ViewTreeLifecycle() {}

    public static void set(View view, LifecycleOwner owner) {
        ViewTreeLifecycleOwner.set(view, owner);
    }
}
