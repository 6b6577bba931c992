// Stand-in for callbacks.AppContextCallbacks, an invented name for a library's android.content.ComponentCallbacks2
// registered on the application context (app/update/ListenerRemover.java unregisters it). No member is called
// by name: it is the platform interface.
package callbacks;

import android.content.ComponentCallbacks2;

public interface AppContextCallbacks extends ComponentCallbacks2 {
}
