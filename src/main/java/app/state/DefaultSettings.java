/*
 * Creates one shared MapUpdateCallback when the class loads. Its cache is built only if
 * EmojiCompat is configured at that moment, and stays null otherwise.
 */
package app.state;

import app.cache.MapUpdateCallback;
import androidx.emoji2.text.EmojiCompat;

public final class DefaultSettings {
    public static final MapUpdateCallback settings;

    static {
        MapUpdateCallback mapUpdateCallback = new MapUpdateCallback(5, false);
        mapUpdateCallback.cache = EmojiCompat.isConfigured() ? mapUpdateCallback.createCache() : null;
        settings = mapUpdateCallback;
    }
}
