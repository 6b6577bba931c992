// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit;

/** A rectangle on the map view, given by its top-left and bottom-right corners. */
public final class ScreenRect {
    private final ScreenPoint topLeft;
    private final ScreenPoint bottomRight;

    public ScreenRect(ScreenPoint topLeft, ScreenPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public ScreenPoint getTopLeft() { return topLeft; }

    public ScreenPoint getBottomRight() { return bottomRight; }
}
