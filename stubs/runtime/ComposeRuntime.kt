// Stand-in for runtime.ComposeRuntime, an invented name for androidx.compose.runtime's
// updateChangedFlags (J.d_2.X does the work).
package runtime

object ComposeRuntime {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = J.d_2.X(flags)
}
