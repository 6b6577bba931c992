/*
 * Holds one MutableStateFlow from f3.A_2.b(0), shared by both fields: initialValue refers to the
 * same instance as defaultValue.
 */
package app.order.ui;

public abstract class StateDefaults {
    public static final kotlinx.coroutines.flow.MutableStateFlow defaultValue = f3.A_2.b(0);
    public static final kotlinx.coroutines.flow.MutableStateFlow initialValue = StateDefaults.defaultValue;
}
