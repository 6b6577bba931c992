package app.ui

/** The progress of a bar read from a state (the offer card's countdown bar): [app.progress.ProgressSource] under the card's name. */
typealias UiLambdas = app.progress.ProgressSource
