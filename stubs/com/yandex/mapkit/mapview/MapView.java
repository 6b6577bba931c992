// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapWindow;

/**
 * A plain view with a plain background that holds its MapWindow and Map. Touches become map input:
 * a tap or long press is reported at the world point under the finger, a drag pans the camera
 * (reported as a gesture move, finished when the finger lifts). Once started and sized, it posts
 * the map's loaded event.
 */
public class MapView extends View {
    private final MapWindow mapWindow;
    private final GestureDetector gestures;
    private boolean started;
    private boolean loadedPosted;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        mapWindow = new MapWindow(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getMap().tap(mapWindow.screenToWorld(new ScreenPoint(e.getX(), e.getY())));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getMap().longTap(mapWindow.screenToWorld(new ScreenPoint(e.getX(), e.getY())));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The map follows the finger, so the camera target moves the opposite way.
                CameraPosition camera = getMap().getCameraPosition();
                ScreenPoint center = mapWindow.worldToScreen(camera.getTarget());
                ScreenPoint moved = new ScreenPoint(center.getX() + distanceX, center.getY() + distanceY);
                dragging = true;
                getMap().moveByGesture(new CameraPosition(mapWindow.screenToWorld(moved), camera.getZoom(),
                        camera.getAzimuth(), camera.getTilt()), false);
                return true;
            }
        });
    }

    public MapWindow getMapWindow() { return mapWindow; }

    private Map getMap() { return mapWindow.getMap(); }

    public void onStart() {
        started = true;
        postLoadedWhenReady();
    }

    public void onStop() {
        started = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        postLoadedWhenReady();
    }

    private void postLoadedWhenReady() {
        if (started && !loadedPosted && getWidth() > 0 && getHeight() > 0) {
            loadedPosted = true;
            post(getMap()::loaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            getMap().moveByGesture(getMap().getCameraPosition(), true);
        }
        return handled || super.onTouchEvent(event);
    }
}
