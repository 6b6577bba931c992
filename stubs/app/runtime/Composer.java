// Stand-in for app.runtime.Composer, an invented name for androidx.compose.runtime.Composer.
// The one composer the decompiled code is given (J.p_2, see runtime.Composer) implements it;
// isSkipping() is the readable spelling the callers use for the real `skipping` property.
package app.runtime;

public interface Composer extends androidx.compose.runtime.Composer {
    default boolean isSkipping() {
        return getSkipping();
    }
}
