// Stand-in for callbacks.ContextCallbacks, an invented name for a library's android.content.ComponentCallbacks
// registered on the application context (app/update/ListenerRemover.java unregisters it). No member is called
// by name: it is the platform interface.
package callbacks;

import android.content.ComponentCallbacks;

public interface ContextCallbacks extends ComponentCallbacks {
}
