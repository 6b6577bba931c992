package app.update

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The brand and model lists of the registration form, read from assets/cars.json. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarCatalogTest {
    @Test
    fun brandsAndModelsComeFromTheBundledCatalog() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(CarCatalog.getBrandNames(app).containsAll(listOf("Hyundai", "Kia", "Lada")))
        assertEquals(listOf("Granta", "Largus", "Vesta", "XRAY"), CarCatalog.getModels(app, "Lada"))
        // The brand lookup is exact: another spelling or an unknown brand has no models.
        assertEquals(emptyList<String>(), CarCatalog.getModels(app, "lada"))
    }

    @Test
    fun normalizeLowercasesTransliteratesAndKeepsOnlyLettersAndDigits() {
        assertEquals("shkodaoktaviya2", CarCatalog.normalize("Шкода-Октавия 2"))
        assertEquals("obem", CarCatalog.normalize("Объём"))
    }
}
