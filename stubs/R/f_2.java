// Stand-in for R.f_2, R8's name for androidx.compose.runtime.internal.ComposableLambdaKt:
// b(key, block, composer) = rememberComposableLambda(key, tracked = true, block), i.e. the
// lambda is remembered in the composition and gets the new block on each call.
package R;

import androidx.compose.runtime.Composer;

public final class f_2 {
    private f_2() {
    }

    public static a_2 b(int key, Object block, Composer composer) {
        Object remembered = composer.rememberedValue();
        a_2 lambda;
        if (remembered == Composer.Companion.getEmpty()) {
            lambda = new a_2(key, block, true);
            composer.updateRememberedValue(lambda);
        } else {
            lambda = (a_2) remembered;
            lambda.update(block);
        }
        return lambda;
    }
}
