/*
 * Exercises PinnedTrustManager under Robolectric by parsing X.509 certificates from the app's raw
 * resources and passing them to checkServerTrusted. One test builds the manager from the
 * application, finds its pinned set failed to load, and sees chains refused. The other builds a
 * trust manager straight from one certificate and checks that it accepts only that certificate.
 */
package app.update

import android.app.Application
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The TLS check of the API and update hosts. The bundled certificates here are not the ones the
 * pins name, so the pinned anchors must be refused and only the system store may decide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedTrustManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun bundled(name: String): X509Certificate {
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws, so a
        // missing resource fails the test here rather than later.
        val id = app.resources.getIdentifier(name, "raw", app.packageName)
        return app.resources.openRawResource(id).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
        }
    }

    @Test
    fun unpinnedBundledCertificatesAreRefusedAndTrustFallsToTheSystemStore() {
        val trust = PinnedTrustManager(app)
        // pinnedCertificates is a Result, and the !! on exceptionOrNull makes a successful load
        // fail the test before the message prefix is checked.
        assertTrue(trust.pinnedCertificates.exceptionOrNull()!!.message!!.startsWith("Pinned certificate changed"))
        val selfSigned = arrayOf(bundled("pinned_cert_1"))
        val error = assertThrows(CertificateException::class.java) { trust.checkServerTrusted(selfSigned, "ECDHE_RSA") }
        assertEquals("Нет защищённого соединения с сервером", error.message)
        // An empty chain is refused as well.
        assertThrows(CertificateException::class.java) { trust.checkServerTrusted(arrayOf(), "ECDHE_RSA") }
    }

    @Test
    fun anchorsTrustOnlyTheirOwnCertificates() {
        val pinned = PinnedTrustManager.createTrustManager(listOf(bundled("pinned_cert_1")))
        pinned.checkServerTrusted(arrayOf(bundled("pinned_cert_1")), "ECDHE_RSA")
        assertThrows(CertificateException::class.java) {
            pinned.checkServerTrusted(arrayOf(bundled("pinned_cert_2")), "ECDHE_RSA")
        }
    }
}
