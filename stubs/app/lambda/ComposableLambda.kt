// Stand-in for app.lambda.ComposableLambda, an invented name for androidx.compose.runtime.internal.ComposableLambdaImpl
// (new ComposableLambda(key, block, tracked)); R.a_2 does the work. It extends composable.ComposableLambda,
// the same thing's other spelling, because app/ui/chat reads one of these into a variable of that type.
package app.lambda

class ComposableLambda(key: Int, block: Any, tracked: Boolean) : composable.ComposableLambda(key, block, tracked)
