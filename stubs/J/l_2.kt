// Stand-in for J.l_2, R8's name for androidx.compose.runtime.Composer.Companion: a = Composer.Empty,
// the marker rememberedValue() returns for an empty slot.
package J

import androidx.compose.runtime.Composer

object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}
