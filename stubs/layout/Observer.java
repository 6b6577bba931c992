// Stand-in for androidx.lifecycle.Observer under the invented name layout.Observer (app/update/ListenerRemover.java
// removes one from a LiveData).
package layout;

public interface Observer<T> extends androidx.lifecycle.Observer<T> {
}
