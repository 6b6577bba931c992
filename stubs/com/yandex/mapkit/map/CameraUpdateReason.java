// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

/** GESTURES: the user moved the map; APPLICATION: code called Map.move. */
public enum CameraUpdateReason { GESTURES, APPLICATION }
