// Stand-in for R8's material3 ProgressIndicatorKt: b = LinearProgressIndicator(progress lambda, ...).
package G;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class x1_2 {
    private x1_2() {}

    public static void b(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap,
            float gapSize, Function1 drawStopIndicator, Composer composer, int changed, int mask) {
        Material3Kt.linearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize,
                drawStopIndicator, composer, changed, mask);
    }
}
