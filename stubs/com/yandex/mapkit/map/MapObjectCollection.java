// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The objects on a map, in the order they were added. */
public final class MapObjectCollection extends MapObject {
    private final List<MapObject> objects = new ArrayList<>();

    public PlacemarkMapObject addPlacemark() {
        PlacemarkMapObject placemark = new PlacemarkMapObject();
        objects.add(placemark);
        return placemark;
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        PolylineMapObject line = new PolylineMapObject(polyline);
        objects.add(line);
        return line;
    }

    public void remove(MapObject object) {
        objects.remove(object);
    }

    public void clear() {
        objects.clear();
    }

    /** Stand-in only: what is on the map now, for a test or run to read. */
    public List<MapObject> getObjects() {
        return Collections.unmodifiableList(objects);
    }
}
