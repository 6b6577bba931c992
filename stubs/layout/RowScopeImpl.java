// Invented name for RowScope.weight, outside a Row's content lambda: the real RowScope instance's weight
// (fill = true).
package layout;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class RowScopeImpl {
    private RowScopeImpl() {}

    public static Modifier weight(Modifier modifier, float weight) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }
}
