// Stand-ins for R8 holders that merged kotlin.ranges helpers with material-icon getters.
// m_2: o = coerceAtLeast, q = coerceAtMost, t = coerceIn (kotlin.ranges), C = Filled.Add ("Приблизить"),
// D = Filled.DirectionsCar (shift tab, car photo report). d_2: x = Filled.Redeem ("Промокод"),
// y = Filled.MyLocation ("Где я"), z = Outlined.Info ("Что такое AUTO").
package B3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Redeem
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector

object m_2 {
    @JvmStatic
    fun o(value: Float, minimum: Float): Float = value.coerceAtLeast(minimum)

    @JvmStatic
    fun q(value: Float, maximum: Float): Float = value.coerceAtMost(maximum)

    @JvmStatic
    fun t(value: Int, minimum: Int, maximum: Int): Int = value.coerceIn(minimum, maximum)

    @JvmStatic
    fun C(): ImageVector = Icons.Filled.Add

    @JvmStatic
    fun D(): ImageVector = Icons.Filled.DirectionsCar
}

object d_2 {
    @JvmStatic
    fun x(): ImageVector = Icons.Filled.Redeem

    @JvmStatic
    fun y(): ImageVector = Icons.Filled.MyLocation

    @JvmStatic
    fun z(): ImageVector = Icons.Outlined.Info
}
