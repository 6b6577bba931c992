/*
 * Restyles the user-location view through styleUserLocation each time the map adds or updates it.
 * Removal is ignored.
 */
package app.update

import android.content.Context
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView

class UserLocationListener(val context: Context) : UserLocationObjectListener {
    override fun onObjectAdded(view: UserLocationView) {
        styleUserLocation(context, view)
    }

    override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) {
        styleUserLocation(context, view)
    }

    /**
     * Nothing is undone on removal, so the styling applied earlier is not reverted.
     */
    override fun onObjectRemoved(view: UserLocationView) = Unit
}
