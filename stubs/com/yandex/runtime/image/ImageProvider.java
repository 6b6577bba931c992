// Stand-in for the Yandex MapKit SDK (com.yandex.android:maps.mobile), which no registry reachable
// here serves. It draws no map; it keeps the state the app sets and calls the app's listeners.
package com.yandex.runtime.image;

import android.graphics.Bitmap;

/** An icon image, kept as the bitmap it was made from. */
public final class ImageProvider {
    private final Bitmap image;

    private ImageProvider(Bitmap image) {
        this.image = image;
    }

    public static ImageProvider fromBitmap(Bitmap bitmap) {
        return new ImageProvider(bitmap);
    }

    public Bitmap getImage() { return image; }
}
