package app.location

/**
 * The last location fix, shared by LineService and the map screen (coordinates, elapsedRealtime
 * of the first and last fix), and the service's start time.
 */
object LocationState {
    @JvmField
    var latitude: Double? = null

    @JvmField
    var longitude: Double? = null

    @JvmField
    var lastFixTime: Long = 0L

    @JvmField
    var firstFixTime: Long = 0L

    @JvmField
    var serviceStartedAt: Long = 0L

    /** true while LineService runs. */
    @JvmField
    var zero: Boolean = false
}
