// Stand-ins for R8's names of androidx.compose.runtime state types, for Kotlin callers: the real
// objects come from real Compose (mutableStateOf, ...), so each name is the real type.
package J

/** MutableState */
typealias c0_2<T> = androidx.compose.runtime.MutableState<T>

/** MutableIntState */
typealias g0_2 = androidx.compose.runtime.MutableIntState

/** MutableLongState */
typealias h0_2 = androidx.compose.runtime.MutableLongState

/** DisposableEffectScope */
typealias I_2 = androidx.compose.runtime.DisposableEffectScope
