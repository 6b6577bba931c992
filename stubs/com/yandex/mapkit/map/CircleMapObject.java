// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit.map;

/** A circle on the map (the user location's accuracy circle); colours are ARGB. */
public final class CircleMapObject extends MapObject {
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public int getFillColor() { return fillColor; }

    public void setFillColor(int fillColor) { this.fillColor = fillColor; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }
}
