package app.context;

/**
 * The key of a context element: elements are looked up, removed and replaced by their key.
 */
public interface ContextKey {
}
