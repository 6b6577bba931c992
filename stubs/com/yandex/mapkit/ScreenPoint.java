// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit;

/** A position on the map view, in pixels from its top-left corner. */
public final class ScreenPoint {
    private final float x;
    private final float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
