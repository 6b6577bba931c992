// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.logo;

import com.yandex.mapkit.map.MapWindow;

/** The map's logo placement. Nothing is drawn; alignment and padding are kept. */
public final class Logo {
    private final MapWindow window;
    private Alignment alignment;
    private Padding padding;

    public Logo(MapWindow window) {
        this.window = window;
    }

    /** Valid while the map's window is (see MapWindow.isValid). */
    public boolean isValid() { return window.isValid(); }

    public void setAlignment(Alignment alignment) { this.alignment = alignment; }

    public Alignment getAlignment() { return alignment; }

    public void setPadding(Padding padding) { this.padding = padding; }

    public Padding getPadding() { return padding; }
}
