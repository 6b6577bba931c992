// Stand-in for androidx.emoji2.text.EmojiCompat.isConfigured() under the invented name app.features.FeatureFlags
// (app/state/DefaultSettings.java creates the emoji font load state only when EmojiCompat is configured).
package app.features;

import androidx.emoji2.text.EmojiCompat;

public final class FeatureFlags {
    private FeatureFlags() {}

    public static boolean isEnabled() {
        return EmojiCompat.isConfigured();
    }
}
