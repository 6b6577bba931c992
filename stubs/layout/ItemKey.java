// Stand-in for layout.ItemKey, an invented name for the key type of ListenerRegistry.itemsByKey
// (app/update/ListenerRemover.java, actions 4 and 5). No member is called on it.
package layout;

public interface ItemKey {
}
