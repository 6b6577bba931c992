// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

import android.view.View;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.Point;

/**
 * The map's drawing surface: its size is the view's size, and the camera target sits at the centre of
 * the focus rect (of the whole view while none is set). Screen and world positions convert by a
 * Web-Mercator projection, 256 px for the whole world at zoom 0, rotated by the camera azimuth;
 * tilt is not projected.
 */
public final class MapWindow {
    static final double TILE_SIZE = 256.0;

    final View view;
    private final Map map;
    private ScreenRect focusRect;

    public MapWindow(View view) {
        this.view = view;
        this.map = new Map(this);
    }

    public Map getMap() { return map; }

    public int width() { return view.getWidth(); }

    public int height() { return view.getHeight(); }

    public void setFocusRect(ScreenRect focusRect) { this.focusRect = focusRect; }

    public ScreenRect getFocusRect() { return focusRect; }

    /** The window exists while its view is attached to a window. */
    public boolean isValid() { return view.isAttachedToWindow(); }

    public ScreenPoint worldToScreen(Point worldPoint) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.getZoom());
        double dx = (mercatorX(worldPoint.getLongitude()) - mercatorX(camera.getTarget().getLongitude())) * scale;
        double dy = (mercatorY(worldPoint.getLatitude()) - mercatorY(camera.getTarget().getLatitude())) * scale;
        double azimuth = Math.toRadians(camera.getAzimuth());
        double sx = dx * Math.cos(azimuth) + dy * Math.sin(azimuth);
        double sy = -dx * Math.sin(azimuth) + dy * Math.cos(azimuth);
        return new ScreenPoint((float) (focusCenterX() + sx), (float) (focusCenterY() + sy));
    }

    public Point screenToWorld(ScreenPoint screenPoint) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.getZoom());
        double sx = screenPoint.getX() - focusCenterX();
        double sy = screenPoint.getY() - focusCenterY();
        double azimuth = Math.toRadians(camera.getAzimuth());
        double dx = sx * Math.cos(azimuth) - sy * Math.sin(azimuth);
        double dy = sx * Math.sin(azimuth) + sy * Math.cos(azimuth);
        return new Point(
                latitude(mercatorY(camera.getTarget().getLatitude()) + dy / scale),
                longitude(mercatorX(camera.getTarget().getLongitude()) + dx / scale));
    }

    float focusWidth() {
        return focusRect == null ? width() : focusRect.getBottomRight().getX() - focusRect.getTopLeft().getX();
    }

    float focusHeight() {
        return focusRect == null ? height() : focusRect.getBottomRight().getY() - focusRect.getTopLeft().getY();
    }

    private float focusCenterX() {
        return focusRect == null ? width() / 2f : (focusRect.getTopLeft().getX() + focusRect.getBottomRight().getX()) / 2f;
    }

    private float focusCenterY() {
        return focusRect == null ? height() / 2f : (focusRect.getTopLeft().getY() + focusRect.getBottomRight().getY()) / 2f;
    }

    static double scale(float zoom) {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    /** 0 at longitude -180, 1 at +180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the north edge of the projection (about 85.05 degrees), 1 at the south edge. */
    static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0;
    }

    static double longitude(double mercatorX) {
        return mercatorX * 360.0 - 180.0;
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * mercatorY))));
    }
}
