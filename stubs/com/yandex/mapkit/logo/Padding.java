// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.logo;

/** The logo's distance from its corner, in pixels. */
public final class Padding {
    private final int horizontalPadding;
    private final int verticalPadding;

    public Padding(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    public int getHorizontalPadding() { return horizontalPadding; }

    public int getVerticalPadding() { return verticalPadding; }
}
