package app.update

import android.content.Context
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient

/** Builds the OkHttp client of the API and the update check. */
object HttpClientFactory {
    /** Field names the server names in validation errors, as the registration form labels them. */
    val localizedFieldNames: Map<String, String> = mapOf(
        "phone" to "Телефон",
        "password" to "Пароль",
        "fullName" to "ФИО",
        "plateNumber" to "Госномер",
        "make" to "Марка",
        "model" to "Модель",
        "color" to "Цвет",
        "vehicleClass" to "Класс",
        "carPhotoFront" to "Фото спереди",
        "carPhotoBack" to "Фото сзади",
        "carPhotoSide" to "Фото сбоку",
        "carPhotoInterior" to "Фото салона",
        "licenseNumber" to "Серия и номер ВУ",
        "passportSeries" to "Серия паспорта",
        "passportNumber" to "Номер паспорта",
        "photoUrl" to "Фото водителя",
        "permitNumber" to "Номер разрешения",
        "selfEmployedInn" to "ИНН самозанятого",
    )

    /**
     * https connections are checked by [PinnedTrustManager]: the system store first, then the
     * certificates bundled for the hosts the app talks to. [apiHosts] are the API hosts besides
     * the main one; they are served by the same client.
     */
    fun createHttpClient(context: Context, apiHosts: List<String>): OkHttpClient {
        val trustManager = PinnedTrustManager(context.applicationContext)
        val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .build()
    }
}
