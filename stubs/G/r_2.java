// Stand-in for R8's material3 ButtonDefaults: a = buttonColors(container, content, disabled...), last
// int = default mask.
package G;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

public final class r_2 {
    private r_2() {}

    public static ButtonColors a(long containerColor, long contentColor, long disabledContainerColor,
            long disabledContentColor, Composer composer, int mask) {
        return Material3Kt.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor,
                composer, 0, mask);
    }
}
