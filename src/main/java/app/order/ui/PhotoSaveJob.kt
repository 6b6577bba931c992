/*
 * Saves or clears the profile photo: it reads the Uri on Dispatchers.IO, sends the result as the
 * photoUrl field, then reloads the profile. Success text goes to profileFilter, and errors go
 * through setSosText.
 */
package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Сохраняет фото профиля: читает его по [photoUri] (при `null` фото удаляется),
 * отправляет `photoUrl`, перечитывает профиль и выставляет статус.
 */
suspend fun DriverViewModel.photoSaveJob(photoUri: Uri?) {
    // Set back to false after a read failure and at the end.
    setSupportOpen(true)
    profileFilter.value = ""
    setSosText("")
    val photoJson = if (photoUri == null) "null" else toQuotedString(
        try {
            withContext(Dispatchers.IO, UriLoadSuspendLambda(this, photoUri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> String)
        } catch (t: Throwable) {
            setSupportOpen(false)
            setSosText("Не удалось прочитать фото")
            return
        }
    )
    val saveFailure = try {
        api.updateProfile("""{"photoUrl":$photoJson}""")
        val reloaded = api.getProfile()
        setProfile(reloaded)
        null
    } catch (t: Throwable) {
        // Cancellation is rethrown, so it never shows as a save error.
        if (t is CancellationException) throw t
        t
    }
    if (saveFailure == null) {
        profileFilter.value = if (photoUri == null) {
            "Фото удалено"
        } else {
            "Фото сохранено. Пассажир увидит его в заказе"
        }
    } else {
        setSosText(saveFailure.message ?: "Не удалось сохранить фото")
    }
    setSupportOpen(false)
}
