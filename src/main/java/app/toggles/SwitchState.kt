package app.toggles

/** The on/off value of a switch, written by the switch's callback (CallbackHandler). */
class SwitchState {
    @JvmField
    var active: Boolean = false
}
