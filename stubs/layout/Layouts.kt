// Invented readable names for foundation.layout helpers, reaching the same stand-ins as the R8
// names: Paddings = PaddingKt (b_2), Sizes = SizeKt (c_2), ColumnPolicies/RowPolicies = column/row
// measure policies (r.r_2, r.g0_2).
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

object Paddings {
    fun paddingAll(modifier: Modifier, all: Float): Modifier = b_2.j(modifier, all)

    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = b_2.k(modifier, horizontal, vertical)

    fun paddingDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        b_2.n(modifier, start, top, end, bottom, mask)
}

object Sizes {
    fun minSize(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier = c_2.a(modifier, minWidth, minHeight)
}

object ColumnPolicies {
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        r.r_2.a(arrangement, alignment, composer, changed)
}

object RowPolicies {
    fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        r.g0_2.b(arrangement, alignment, composer, changed)
}
