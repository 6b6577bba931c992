// Stand-in for runtime.PathBuilder, an invented name for androidx.compose.ui.graphics.vector.PathBuilder
// (a final class, so this hands each command on to a real one). J.S0_2 adds R8's short names.
package runtime;

import androidx.compose.ui.graphics.vector.PathNode;
import java.util.List;

public class PathBuilder {
    protected final androidx.compose.ui.graphics.vector.PathBuilder builder = new androidx.compose.ui.graphics.vector.PathBuilder();
    /** The nodes added so far (the real builder's live list). */
    public final List<PathNode> nodes = builder.getNodes();

    /** The int is an argument R8 left on the constructor call; the real builder takes none. */
    public PathBuilder(int unused) {
    }

    public final PathBuilder moveTo(float x, float y) {
        builder.moveTo(x, y);
        return this;
    }

    public final PathBuilder lineTo(float x, float y) {
        builder.lineTo(x, y);
        return this;
    }

    public final PathBuilder close() {
        builder.close();
        return this;
    }
}
