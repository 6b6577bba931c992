// Stand-in for the default emoji-font status of Compose ui-text (the private default implementation behind
// androidx.compose.ui.text.platform.EmojiCompatStatus) under the invented name app.cache.MapUpdateCallback, as
// app/state/DefaultSettings.java uses it: new(5, false), the field cache (the load state) and createCache()
// (the font load state read from androidx.emoji2's EmojiCompat).
package app.cache

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

class MapUpdateCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int, // R8's merged-class constructor arguments; nothing is read from them
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) {
    /** The emoji font load state; null when EmojiCompat is not configured. */
    @JvmField var cache: State<Boolean>? = null

    /**
     * True at once when EmojiCompat has loaded its font. Otherwise a state that turns true when it finishes
     * loading; from then on (or after a failure, as false) [cache] holds a fixed state, so it is not observed again.
     */
    fun createCache(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) return Settled(true)
        val loaded = mutableStateOf(false)
        emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onInitialized() {
                loaded.value = true
                cache = Settled(true)
            }

            override fun onFailed(throwable: Throwable?) {
                cache = Settled(false)
            }
        })
        return loaded
    }

    private class Settled(override val value: Boolean) : State<Boolean>
}
