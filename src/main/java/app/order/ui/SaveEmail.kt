/*
 * Saves the email through the profile API, reloads the profile and returns to the main screen,
 * with errors shown through setSosText and setSupportOpen wrapping the work.
 */
package app.order.ui

// Сохранение электронной почты на экране профиля.
internal suspend fun DriverViewModel.saveEmail(email: String) {
    setSupportOpen(true)
    setSosText("")
    // An empty email is sent as JSON null.
    val value = if (email.isEmpty()) "null" else jsonString(email)
    try {
        api.updateProfile("{\"email\":$value}")
        setProfile(api.getProfile())
        profileFilter.value = if (email.isEmpty()) "Почта очищена" else "Почта сохранена"
        profileScreen.value = "main"
    } catch (e: Throwable) {
        setSosText(e.message ?: "Не удалось сохранить почту")
    }
    setSupportOpen(false)
}
