// Stand-in for layout.ListenerRegistry, an invented name for a library registry of observing registries and of
// items by key (app/update/ListenerRemover.java, actions 3 to 5, remove entries from it on dispose).
package layout;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ListenerRegistry {
    public final Set<ListenerRegistry> observers = new LinkedHashSet<>();
    public final Map<ItemKey, ItemValue> itemsByKey = new LinkedHashMap<>();
}
