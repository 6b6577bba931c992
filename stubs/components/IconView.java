// Invented readable name for material3 Icon in its JVM shape; reaches the G.l0_2 stand-in.
package components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconView {
    private IconView() {}

    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int mask) {
        G.l0_2.a(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }
}
