// Stand-in for R8's material3 SurfaceKt: a = Surface(modifier, shape, color, ...), handed on to the real
// Surface.
package G;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function2;

public final class x2_2 {
    private x2_2() {}

    public static void a(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, BorderStroke border, Function2 content, Composer composer, int changed, int mask) {
        Material3Kt.surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content,
                composer, changed, mask);
    }
}
