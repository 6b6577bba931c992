/*
 * Decides server trust in two stages. The platform's default trust store is tried first; only if
 * it rejects the chain is a trust manager built from two certificates bundled as raw resources
 * used. Each bundled certificate is accepted only if its SHA-256 fingerprint matches the stored
 * hex string. If loading or checking fails, the failure is logged and only system trust remains.
 */
package app.update

import android.content.Context
import android.util.Log
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class PinnedTrustManager(context: Context) : X509TrustManager {
    val pinnedCertificates: Result<List<X509Certificate>>
    val pinnedTrust: X509TrustManager?
    val systemTrust: X509TrustManager

    init {
        // runCatching keeps a bad resource or fingerprint mismatch from failing construction;
        // pinnedTrust is then null.
        pinnedCertificates = runCatching { loadPinnedCertificates(context) }
        pinnedTrust = pinnedCertificates.getOrNull()
            ?.let { runCatching { createTrustManager(it) }.getOrNull() }
        // A null store makes TrustManagerFactory use the platform default CA set.
        systemTrust = createTrustManager(null)
        pinnedCertificates.onFailure { Log.e(TAG, "Pinned anchors rejected, system trust only", it) }
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        systemTrust.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // An empty chain is refused before either trust manager sees it.
        if (chain.isEmpty()) throw CertificateException("Сертификат сервера не получен")
        try {
            systemTrust.checkServerTrusted(chain, authType)
            return
        } catch (systemError: CertificateException) {
            // Fall back to the bundled anchors when the system store rejects the chain.
            val pinned = pinnedTrust ?: throw CertificateException("Нет защищённого соединения с сервером")
            try {
                pinned.checkServerTrusted(chain, authType)
            } catch (pinnedError: Exception) {
                // Whatever the pinned check throws is rewrapped as a CertificateException with the
                // same message used when no pinned manager exists.
                throw CertificateException("Нет защищённого соединения с сервером", pinnedError)
            }
        }
    }

    /**
     * Only the system issuers are advertised; the bundled anchors are not listed.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrust.acceptedIssuers

    companion object {
        private const val TAG = "VoTrust"

        fun loadPinnedCertificates(context: Context): List<X509Certificate> =
            mapOf(
                2131361799 to "0fc0901cca2bae9e9fdbb02d50d02f1094f7b36672086991b9e897626dc485f0",
                2131361800 to "a2372d06431e9716365eeed47ec020351497d182fcc038e457e58168a03cac07",
            ).map { (resId, expectedPin) ->
                val certificates = context.resources.openRawResource(resId).use {
                    CertificateFactory.getInstance("X.509").generateCertificates(it)
                }
                // A resource holding zero or several certificates throws IllegalStateException,
                // which the runCatching in init catches.
                val cert = checkNotNull(certificates.filterIsInstance<X509Certificate>().singleOrNull()) {
                    "Pinned pem must hold one cert: $resId"
                }
                // The fingerprint is the SHA-256 of the DER encoding as 64 lowercase hex digits,
                // compared with the stored string.
                val actualPin = MessageDigest.getInstance("SHA-256").digest(cert.encoded)
                    .joinToString("") { "%02x".format(it) }
                check(actualPin == expectedPin) { "Pinned certificate changed: $resId" }
                cert
            }

        fun createTrustManager(anchors: List<X509Certificate>?): X509TrustManager {
            val store = anchors?.let {
                KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                    // load(null, null) creates an empty in-memory store; the anchors go in under
                    // the aliases vo-0, vo-1 and so on.
                    load(null, null)
                    it.forEachIndexed { index, cert ->
                        setCertificateEntry("vo-$index", cert)
                    }
                }
            }
            return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(store)
                // single throws unless the factory yields exactly one X509TrustManager.
                trustManagers.filterIsInstance<X509TrustManager>().single()
            }
        }
    }
}
