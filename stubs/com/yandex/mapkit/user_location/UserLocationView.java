// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.map.CircleMapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;

/** The user's position on the map: a pin at the location and an accuracy circle around it. */
public final class UserLocationView {
    private final PlacemarkMapObject pin = new PlacemarkMapObject();
    private final CircleMapObject accuracyCircle = new CircleMapObject();

    UserLocationView() {
    }

    public PlacemarkMapObject getPin() { return pin; }

    public CircleMapObject getAccuracyCircle() { return accuracyCircle; }
}
