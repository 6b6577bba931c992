// Stand-ins for R8 names of androidx.compose.ui: l_2 = Modifier.Companion (a = the empty Modifier),
// b_2 = Alignment.Companion constants. Both hand on to the real objects.
package V

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The empty Modifier; forwards every Modifier call to the real Modifier companion. */
object l_2 : Modifier by Modifier {
    @JvmField
    val a: l_2 = this
}

/** Alignment.Companion: j = Center, o = Top, p = CenterVertically, q = Start. */
object b_2 {
    @JvmField
    val j: Alignment = Alignment.Center

    @JvmField
    val o: Alignment.Vertical = Alignment.Top

    @JvmField
    val p: Alignment.Vertical = Alignment.CenterVertically

    @JvmField
    val q: Alignment.Horizontal = Alignment.Start
}
