/*
 * Three-way load outcome: not yet known, ready, or failed.
 */
package app.update;

public enum LoadState2 {
    UNKNOWN,
    READY,
    FAILED
}
