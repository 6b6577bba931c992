// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

/** A pin: a point with an icon. */
public final class PlacemarkMapObject extends MapObject {
    private Point geometry;
    private ImageProvider icon;
    private IconStyle iconStyle;

    public Point getGeometry() { return geometry; }

    public void setGeometry(Point geometry) { this.geometry = geometry; }

    public void setIcon(ImageProvider icon, IconStyle style) {
        this.icon = icon;
        this.iconStyle = style;
    }

    public ImageProvider getIcon() { return icon; }

    public IconStyle getIconStyle() { return iconStyle; }
}
