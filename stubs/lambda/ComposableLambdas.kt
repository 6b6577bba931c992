// Stand-in for lambda.ComposableLambdas, an invented name for androidx.compose.runtime.internal.ComposableLambdaKt:
// composableLambda(key, block, composer) = rememberComposableLambda, done by R.f_2.b.
package lambda

import androidx.compose.runtime.Composer

object ComposableLambdas {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer): R.a_2 = R.f_2.b(key, block, composer)
}
