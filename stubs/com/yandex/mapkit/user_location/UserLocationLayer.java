// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.MapKit;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.MapWindow;

/**
 * Shows the user's position on one map window. There is no location source here: locate(point) is
 * the stand-in's own way to hand in a fix. The first fix adds the view (onObjectAdded), later ones
 * update it (onObjectUpdated); hiding the layer removes it (onObjectRemoved).
 */
public final class UserLocationLayer {
    private final MapKit mapKit;
    private final MapWindow mapWindow;
    private boolean visible;
    private boolean headingModeActive;
    private UserLocationObjectListener objectListener;
    private UserLocationView view;

    public UserLocationLayer(MapKit mapKit, MapWindow mapWindow) {
        this.mapKit = mapKit;
        this.mapWindow = mapWindow;
    }

    public boolean isValid() { return mapWindow.isValid(); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && view != null) {
            UserLocationView removed = view;
            view = null;
            if (objectListener != null) objectListener.onObjectRemoved(removed);
        }
    }

    public boolean isHeadingModeActive() { return headingModeActive; }

    public void setHeadingModeActive(boolean active) { headingModeActive = active; }

    public void setObjectListener(UserLocationObjectListener listener) { objectListener = listener; }

    /** Stand-in only: a location fix. Ignored while the layer is hidden or MapKit is stopped. */
    public void locate(Point position) {
        if (!visible || !mapKit.isStarted()) return;
        boolean added = view == null;
        if (added) view = new UserLocationView();
        view.getPin().setGeometry(position);
        if (objectListener == null) return;
        if (added) objectListener.onObjectAdded(view);
        else objectListener.onObjectUpdated(view, new ObjectEvent());
    }
}
