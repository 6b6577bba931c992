package alerts

/** The alert sound kinds ([app.update.AlertSoundType]). */
typealias AlertKind = app.update.AlertSoundType
