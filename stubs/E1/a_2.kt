// Stand-in for E1.a_2, R8's name for the Runnable that kotlinx.coroutines.android's HandlerContext posts for a
// delay and removes again on cancellation (app/update/ActionLambda.kt). Kotlin callers only: an alias.
package E1

typealias a_2 = Runnable
