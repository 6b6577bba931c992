// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.mapkit;

/** How a camera move would be animated. The stand-in applies every move at once. */
public final class Animation {
    public enum Type { SMOOTH }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Type getType() { return type; }

    /** In seconds. */
    public float getDuration() { return duration; }
}
