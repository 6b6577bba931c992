// Stand-in for runtime.Slots, an invented name for androidx.compose.runtime.Composer.Companion:
// EMPTY = Composer.Empty (J.l_2.a).
package runtime

object Slots {
    @JvmField
    val EMPTY: Any = J.l_2.a
}
