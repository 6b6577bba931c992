// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.geometry;

/** A shape the camera can be fitted to; only bounding boxes are made by the app. */
public final class Geometry {
    private final BoundingBox boundingBox;

    private Geometry(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public static Geometry fromBoundingBox(BoundingBox box) {
        return new Geometry(box);
    }

    public BoundingBox getBoundingBox() { return boundingBox; }
}
