// Stand-in for R8's material3 RadioButtonKt: a = RadioButton. The call carries no default mask, so a
// null modifier, colors or interaction source takes the real default.
package G;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

public final class z1_2 {
    private z1_2() {}

    public static void a(boolean selected, Function0 onClick, Modifier modifier, boolean enabled,
            RadioButtonColors colors, MutableInteractionSource interactionSource, Composer composer, int changed) {
        int mask = (modifier == null ? 4 : 0) | (colors == null ? 16 : 0) | (interactionSource == null ? 32 : 0);
        Material3Kt.radioButton(selected, onClick, modifier, enabled, colors, interactionSource, composer, changed, mask);
    }
}
