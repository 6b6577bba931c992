// Stand-in for R8's material3 ColorSchemeKt: a = LocalColorScheme (what MaterialTheme.colorScheme
// reads).
package G;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class S_2 {
    private S_2() {}

    public static final ProvidableCompositionLocal<ColorScheme> a = ColorSchemeKt.getLocalColorScheme();
}
