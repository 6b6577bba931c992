// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

import android.graphics.PointF;

/** How an icon sits on its point; anchor (0.5, 0.5) is the icon's centre, (0.5, 1) its bottom middle. */
public final class IconStyle {
    private PointF anchor;
    private Float scale;

    public IconStyle setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }

    public PointF getAnchor() { return anchor; }

    /** The icon's size factor; 1 draws it at its own size. */
    public IconStyle setScale(Float scale) {
        this.scale = scale;
        return this;
    }

    public Float getScale() { return scale; }
}
