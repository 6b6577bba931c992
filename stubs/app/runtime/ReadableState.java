// Stand-in for app.runtime.ReadableState, an invented name for androidx.compose.runtime.State
// (implemented by the project's own app.state.ConstantValue).
package app.runtime;

public interface ReadableState<T> extends androidx.compose.runtime.State<T> {
}
