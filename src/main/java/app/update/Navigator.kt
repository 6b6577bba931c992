package app.update

/** The alert sound player, as ActionTask calls it. */
typealias Navigator = AlertSoundPlayer
