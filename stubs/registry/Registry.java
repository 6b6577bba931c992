// Stand-in for registry.Registry, an invented name for a library holder whose disposal adds an entry back to its
// set (app/update/ListenerRemover.java, action 7: listeners.add(listener)); the set of keys a lazy list's saveable
// state holder keeps for items composed before.
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Registry {
    public final Set<Object> listeners = new LinkedHashSet<>();
}
