package app.update

/** The update screen's state and actions ([AppUpdater]), under the name its pieces use. */
internal typealias UpdateManager = AppUpdater
