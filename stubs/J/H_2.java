// Stand-in for J.H_2, R8's name for androidx.compose.runtime.DisposableEffectResult;
// a() is R8's name for dispose().
package J;

public interface H_2 extends androidx.compose.runtime.DisposableEffectResult {
    void a();

    @Override
    default void dispose() {
        a();
    }
}
