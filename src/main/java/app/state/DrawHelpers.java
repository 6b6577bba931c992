/*
 * Drawing helpers: a clamp that sets text paint alpha, and a loop that draws a container's runs
 * stacked top to bottom. It also holds a shared ConstantValue fixed at false.
 */
package app.state;

import android.text.TextPaint;

import app.callback.Callback;
import app.graphics.Bounds;
import app.graphics.Canvas;
import app.graphics.DrawState;
import app.layout.Run;
import app.layout.RunContainer;
import app.options.Options;

import java.util.ArrayList;

public abstract class DrawHelpers {
    public static final ConstantValue disabled = new ConstantValue(false);

    public static final void applyAlpha(TextPaint textPaint, float f) {
        // NaN leaves the paint's alpha unchanged. Other values are clamped to the range 0 to 1 and
        // scaled to 0 to 255; for example, 0.5 gives round(127.5) = 128.
        if (Float.isNaN(f)) {
            return;
        }
        if (f < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        textPaint.setAlpha(Math.round(f * 255));
    }

    public static final void drawRuns(RunContainer runContainer, Canvas canvas, Bounds bounds, float f, DrawState drawState, Options options, Callback callback, int i3) {
        ArrayList runs = runContainer.runs;
        int size = runs.size();
        // The canvas translations add up and are not undone, so after the loop the canvas stays
        // shifted down by the total height of all runs.
        for (int i = 0; i < size; i++) {
            Run run = (Run) runs.get(i);
            run.content.draw(canvas, bounds, f, drawState, options, callback, i3);
            // Each run is drawn below the previous one.
            canvas.translate(0.0f, run.content.height());
        }
    }
}
