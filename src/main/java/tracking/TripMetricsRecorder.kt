package tracking

/** The location fix state under the name LineService uses. */
typealias TripMetricsRecorder = app.location.LocationState
