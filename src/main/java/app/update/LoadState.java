/*
 * Three load states, FRESH, WAITING and STALE, with no behaviour of their own.
 */
package app.update;

public enum LoadState {
    FRESH,
    WAITING,
    STALE
}
