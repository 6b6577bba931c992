package app.sound

/** The alert sound settings ([app.settings.AlertSettings]). */
typealias AlertSettings = app.settings.AlertSettings
