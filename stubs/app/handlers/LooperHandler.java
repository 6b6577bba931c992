// Stand-in for android.os.Handler under the invented name app.handlers.LooperHandler (app/threading/HandlerExecutor.java
// posts to it). A subclass bound to the given looper.
package app.handlers;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    /** kind is R8's tag of the merged Handler subclass; every kind posts to the looper the same way. */
    public LooperHandler(Looper looper, int kind) {
        super(looper);
    }
}
