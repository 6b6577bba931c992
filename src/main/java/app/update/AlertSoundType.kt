package app.update

/** Kinds of alert sound; [key] names each kind's settings (`alertSound_<key>`). */
enum class AlertSoundType(val key: String) {
    ORDERS("order"),
    CHAT("chat"),
    PRELIMINARY("preliminary");

    val id: String get() = key
}

/** The same kinds as alert destinations. */
typealias Destination = AlertSoundType
