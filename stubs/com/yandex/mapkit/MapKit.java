// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

/** The shared MapKit instance. It counts onStart/onStop; location fixes arrive only while started. */
public final class MapKit {
    private int startCount;

    MapKit() {
    }

    public void onStart() {
        startCount++;
    }

    public void onStop() {
        if (startCount > 0) startCount--;
    }

    public boolean isStarted() {
        return startCount > 0;
    }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        return new UserLocationLayer(this, mapWindow);
    }
}
