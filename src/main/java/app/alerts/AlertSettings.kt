package app.alerts

/** The alert sound settings ([app.settings.AlertSettings]). */
typealias AlertSettings = app.settings.AlertSettings
