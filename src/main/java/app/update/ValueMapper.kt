package app.update

import ru.allelin.core.ChatMessage
import ru.allelin.core.City

/**
 * The small value lambdas of the alert and list screens, chosen by [kind]: 7 stores the test
 * sound's play time (the release side of [AlertSoundPlayer.playTestSound]), 17 keys a chat message
 * by its id, and any other kind keys a city by its name.
 */
class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        7 -> { AlertSoundPlayer.pendingMillis = value as Long; Unit }
        17 -> (value as ChatMessage).id
        else -> (value as City).name
    }
}
