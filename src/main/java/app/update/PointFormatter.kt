package app.update

import java.util.Locale

/** «lat,lon» of a route point with [decimals] digits after the point, for map links. */
class PointFormatter(private val decimals: Int) : (Pair<Double, Double>) -> CharSequence {
    override fun invoke(point: Pair<Double, Double>): CharSequence =
        String.format(Locale.US, "%.${decimals}f,%.${decimals}f", point.first, point.second)
}
