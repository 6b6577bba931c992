// Stand-in for app.lambdas.ComposableLambda, an invented name for androidx.compose.runtime.internal.ComposableLambdaImpl
// (new ComposableLambda(key, block, tracked)); R.a_2 does the work.
package app.lambdas

class ComposableLambda(key: Int, block: Any, tracked: Boolean) : R.a_2(key, block, tracked)
