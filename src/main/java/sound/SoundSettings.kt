package sound

/** The settings StartServiceCoroutine checks: the line service runs only while they are enabled. */
class SoundSettings(@JvmField val enabled: Boolean)
