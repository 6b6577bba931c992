/*
 * Value type that wraps a required name string; equality, hashing and the text form all depend on
 * that name alone.
 */
package app.messaging;

import app.text.CharCounter;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        if (str == null) {
            throw new NullPointerException("name is null");
        }
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Encoding) && this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal string hashes, so XOR with the same constant keeps hashCode
        // consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return CharCounter.build(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
