// Stand-in for androidx.compose.ui.graphics.drawscope.DrawStyle under the invented name app.callback.Callback:
// the draw-style argument that app/state/DrawHelpers.drawRuns passes on to each paragraph's draw. DrawStyle is a
// sealed Kotlin class, so this carries the real style.
package app.callback;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

public final class Callback {
    public final DrawStyle drawStyle;

    public Callback(DrawStyle drawStyle) {
        this.drawStyle = drawStyle;
    }
}
