/*
 * Immutable value describing how a top-up splits into gross, tax, acquiring and net amounts, all
 * longs. Equality compares all four fields, and the hash is built from the same four, so equal
 * splits hash alike.
 */
package app.update;

import hash.BooleanHash;

public final class TopupSplit {
    public final long gross;
    public final long tax;
    public final long acquiring;
    public final long net;

    public TopupSplit(long gross, long tax, long acquiring, long net) {
        this.gross = gross; this.tax = tax; this.acquiring = acquiring; this.net = net;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopupSplit)) return false;
        TopupSplit s = (TopupSplit) other;
        if (gross != s.gross) return false;
        if (tax != s.tax) return false;
        if (acquiring != s.acquiring) return false;
        if (net != s.net) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(net) + BooleanHash.combine(BooleanHash.combine(Long.hashCode(gross) * 31, 31, tax), 31, acquiring);
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order, for example TopupSplit(gross=1, tax=2, acquiring=3,
        // net=4).
        return "TopupSplit(gross=" + gross + ", tax=" + tax + ", acquiring=" + acquiring + ", net=" + net + ")";
    }
}
