/*
 * ReadableState whose value is fixed at construction and returned as a boxed Boolean on every
 * getValue call.
 */
package app.state;

import app.runtime.ReadableState;

public final class ConstantValue implements ReadableState {
    public final boolean enabled;

    public ConstantValue(boolean z) {
        this.enabled = z;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.enabled);
    }
}
