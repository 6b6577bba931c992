// Stand-in for L.d_2, R8's name for androidx.compose.runtime.collection.MutableVector (a final
// class, so this hands each call on to a real one): new d_2(content), b = add, l() = isNotEmpty,
// n(index) = removeAt, h = size.
package L;

import androidx.compose.runtime.collection.MutableVector;

public final class d_2<T> {
    private final MutableVector<T> vector;

    public d_2(T[] content) {
        vector = new MutableVector<>(content, 0);
    }

    public boolean b(T element) {
        return vector.add(element);
    }

    public boolean l() {
        return vector.isNotEmpty();
    }

    public T n(int index) {
        return vector.removeAt(index);
    }

    public int getH() {
        return vector.getSize();
    }
}
