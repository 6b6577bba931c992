/*
 * Immutable pair of a count and a pulse value with value equality. hashCode works out count * 31 +
 * pulse, so count 2 and pulse 1 give 63. OverlayUpdateFunction reads both fields to decide whether
 * its badge animates.
 */
package app.order.ui;

public final class CountPulseState {
    public final int count;
    public final int pulse;

    public CountPulseState(int i, int i2) {
        this.count = i;
        this.pulse = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountPulseState)) {
            return false;
        }
        CountPulseState countPulseState = (CountPulseState) obj;
        return this.count == countPulseState.count && this.pulse == countPulseState.pulse;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.pulse) + (Integer.hashCode(this.count) * 31);
    }

    @Override
    public final String toString() {
        return "State(count=" + this.count + ", pulse=" + this.pulse + ")";
    }
}
