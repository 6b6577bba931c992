// Stand-in for config.Flag, the build-time switch the decompiled SessionKeeper reads as Flag.ZERO
// (a boolean constant, off in this build, so the location is sent on each session tick).
package config

object Flag {
    @JvmField
    val ZERO: Boolean = false
}
