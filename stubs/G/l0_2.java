// Stand-in for R8's material3 IconKt: a = Icon(imageVector, ...), handed on to the real Icon.
package G;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class l0_2 {
    private l0_2() {}

    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int mask) {
        Material3Kt.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }
}
