// Invented readable name for the vector default fill type (VectorKt.DefaultFillType) as its int.
package vector;

import androidx.compose.ui.graphics.vector.VectorKt;

public final class IconDefaults {
    private IconDefaults() {}

    public static final int DEFAULT_TINT = VectorKt.getDefaultFillType();
}
