package app.order.screens

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings file «allelin» (the same one other code opens with getSharedPreferences):
 * session tokens and other string values by key.
 */
class PreferencesStore(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    fun get(key: String): String? = prefs.getString(key, null)

    fun getString(key: String): String? = get(key)

    /** A null value removes the key. */
    fun put(key: String, value: String?) {
        if (value == null) prefs.edit().remove(key).apply() else prefs.edit().putString(key, value).apply()
    }

    fun putString(key: String, value: String?) = put(key, value)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
