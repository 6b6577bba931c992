/*
 * Robolectric test of PreferencesStore against the shared-preferences file named «allelin», opened
 * directly. A write through the store must show up in that file, a null value must delete the key,
 * and clear must empty the store.
 */
package app.order.screens

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The session and settings store: the «allelin» file other code reads directly; null removes; clear empties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesStoreTest {
    @Test
    fun valuesLandInTheSharedFileAndNullOrClearRemoves() {
        val app = RuntimeEnvironment.getApplication()
        val file = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        val store = PreferencesStore(app)
        store.put("token", "access-1")
        store.put("refresh", "refresh-1")
        assertEquals("access-1", file.getString("token", null))
        store.put("token", null)
        // contains is checked rather than getString, because a null read would also pass for a key
        // that is stored with no value.
        assertFalse(file.contains("token"))
        // A fresh store over the same app reads the value, so the value is not held only inside
        // the first instance.
        assertEquals("refresh-1", PreferencesStore(app).get("refresh"))
        store.clear()
        assertNull(store.get("refresh"))
    }
}
