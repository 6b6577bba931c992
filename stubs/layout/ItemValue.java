// Stand-in for layout.ItemValue, an invented name for an entry of ListenerRegistry.itemsByKey and the key it is
// stored under (app/update/ListenerRemover.java, action 4).
package layout;

public final class ItemValue {
    public final ItemKey key;

    public ItemValue(ItemKey key) {
        this.key = key;
    }
}
