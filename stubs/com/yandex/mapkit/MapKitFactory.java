// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit;

import android.content.Context;

/** Holds the API key and the one MapKit instance. */
public final class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        if (apiKey == null) throw new IllegalStateException("MapKitFactory.setApiKey must be called before initialize");
        if (instance == null) instance = new MapKit();
    }

    public static MapKit getInstance() {
        if (instance == null) throw new IllegalStateException("MapKitFactory.initialize has not been called");
        return instance;
    }
}
