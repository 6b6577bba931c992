// Stand-in for R8's merged androidx.compose.foundation ScrollKt and material-icon getters: S =
// verticalScroll, K = rememberScrollState, y = Icons.Filled.Map, B = Icons.Filled.Remove (zoom out).
package a;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import androidx.compose.material.icons.filled.RemoveKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class a_2 {
    private a_2() {}

    /**
     * Scrolling is always enabled and forward with the default fling here, unlike verticalScroll,
     * which lets callers set these.
     */
    public static Modifier S(Modifier modifier, ScrollState state) {
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }

    public static ScrollState K(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static ImageVector y() {
        return MapKt.getMap(Icons.Filled.INSTANCE);
    }

    public static ImageVector B() {
        return RemoveKt.getRemove(Icons.Filled.INSTANCE);
    }
}
