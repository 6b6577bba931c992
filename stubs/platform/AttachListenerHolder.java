// Stand-in for platform.AttachListenerHolder, an invented name for a library holder of a view's
// View.OnAttachStateChangeListener and the count of its users (app/update/ListenerRemover.java, action 6: the
// dispose that brings refCount to zero detaches the listener).
package platform;

import android.view.View;

public final class AttachListenerHolder {
    public int refCount;
    public final View.OnAttachStateChangeListener listener;

    public AttachListenerHolder(View.OnAttachStateChangeListener listener) {
        this.listener = listener;
    }
}
