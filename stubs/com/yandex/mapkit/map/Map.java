// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

import android.graphics.Color;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.logo.Logo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of one MapWindow: camera position, night mode, map objects, logo and listeners. A move
 * takes effect at once (animations are not played). tap, longTap, moveByGesture and loaded are the
 * stand-in's own: they deliver what the SDK would report for user input and loading.
 */
public final class Map {
    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;
    private static final int DAY_BACKGROUND = Color.rgb(0xEE, 0xEB, 0xE4);
    private static final int NIGHT_BACKGROUND = Color.rgb(0x25, 0x28, 0x2D);

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapWindow window;
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final Logo logo;
    private final List<InputListener> inputListeners = new CopyOnWriteArrayList<>();
    private final List<CameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private MapLoadedListener mapLoadedListener;
    private CameraPosition cameraPosition = new CameraPosition(new Point(0.0, 0.0), MIN_ZOOM, 0f, 0f);
    private boolean nightModeEnabled;

    Map(MapWindow window) {
        this.window = window;
        this.logo = new Logo(window);
        window.view.setBackgroundColor(DAY_BACKGROUND);
    }

    public boolean isNightModeEnabled() { return nightModeEnabled; }

    /** The plain background turns dark in night mode. */
    public void setNightModeEnabled(boolean enabled) {
        nightModeEnabled = enabled;
        window.view.setBackgroundColor(enabled ? NIGHT_BACKGROUND : DAY_BACKGROUND);
    }

    public MapObjectCollection getMapObjects() { return mapObjects; }

    public Logo getLogo() { return logo; }

    public void setMapLoadedListener(MapLoadedListener listener) { mapLoadedListener = listener; }

    public void addInputListener(InputListener listener) { inputListeners.add(listener); }

    public void removeInputListener(InputListener listener) { inputListeners.remove(listener); }

    public void addCameraListener(CameraListener listener) { cameraListeners.add(listener); }

    public void removeCameraListener(CameraListener listener) { cameraListeners.remove(listener); }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public void move(CameraPosition position) {
        setCamera(position, CameraUpdateReason.APPLICATION, true);
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        setCamera(position, CameraUpdateReason.APPLICATION, true);
        if (callback != null) callback.onMoveFinished(true);
    }

    /**
     * The camera that shows the whole geometry inside the focus rect (the whole view when none is
     * set), facing north and untilted. Zoom is kept within 0..21.
     */
    public CameraPosition cameraPosition(Geometry geometry) {
        BoundingBox box = geometry.getBoundingBox();
        double west = MapWindow.mercatorX(box.getSouthWest().getLongitude());
        double east = MapWindow.mercatorX(box.getNorthEast().getLongitude());
        double south = MapWindow.mercatorY(box.getSouthWest().getLatitude());
        double north = MapWindow.mercatorY(box.getNorthEast().getLatitude());
        double zoom = Math.min(fitZoom(window.focusWidth(), Math.abs(east - west)),
                fitZoom(window.focusHeight(), Math.abs(south - north)));
        Point target = new Point(MapWindow.latitude((south + north) / 2.0), MapWindow.longitude((west + east) / 2.0));
        return new CameraPosition(target, (float) zoom, 0f, 0f);
    }

    /** The highest zoom at which span (in projection units) fits in pixels. */
    private static double fitZoom(float pixels, double span) {
        if (span <= 0.0) return MAX_ZOOM;
        if (pixels <= 0f) return MIN_ZOOM;
        double zoom = Math.log(pixels / (MapWindow.TILE_SIZE * span)) / Math.log(2.0);
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private void setCamera(CameraPosition position, CameraUpdateReason reason, boolean finished) {
        cameraPosition = position;
        for (CameraListener listener : cameraListeners) {
            listener.onCameraPositionChanged(this, position, reason, finished);
        }
    }

    /** Stand-in only: a tap on the map at point, as MapView reports a touch tap. */
    public void tap(Point point) {
        for (InputListener listener : inputListeners) listener.onMapTap(this, point);
    }

    /** Stand-in only: a long tap on the map at point. */
    public void longTap(Point point) {
        for (InputListener listener : inputListeners) listener.onMapLongTap(this, point);
    }

    /**
     * Stand-in only: the user moves the camera by a gesture (as MapView does on a drag); finished is
     * false while the finger is still down.
     */
    public void moveByGesture(CameraPosition position, boolean finished) {
        setCamera(position, CameraUpdateReason.GESTURES, finished);
    }

    /** Stand-in only: the map has finished loading (MapView posts this once it is started and sized). */
    public void loaded() {
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded(new MapLoadStatistics());
    }
}
