// Stand-in for R8's material3 TypographyKt: a = LocalTypography (what MaterialTheme.typography reads).
package G;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class N2_2 {
    private N2_2() {}

    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();
}
