// Stand-in for J.p_2, R8's name for androidx.compose.runtime.Composer (ComposerImpl).
// The one composer object the decompiled composables receive: it wraps the real composer
// (runtime.Composer hands every call on) and adds R8's short member names.
package J

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

class p_2(composer: Composer) : runtime.Composer(composer) {
    /** skipping */
    fun C(): Boolean = skipping

    /** skipToGroupEnd */
    fun Q() = skipToGroupEnd()

    /** startReplaceGroup */
    fun V(key: Int) = startReplaceGroup(key)

    /** endNode when node is true, else the end of a replace group */
    fun q(node: Boolean) = endGroup(node)

    /** rememberedValue */
    fun L(): Any? = rememberedValue()

    /** updateRememberedValue */
    fun f0(value: Any?) = updateRememberedValue(value)

    /** changedInstance */
    fun i(value: Any?): Boolean = changedInstance(value)

    /** changed */
    fun g(value: Any?): Boolean = changed(value)

    /** consume */
    fun <T> l(key: CompositionLocal<T>): T = consume(key)

    /** compoundKeyHash */
    val P: Int get() = compoundKeyHash

    /** currentCompositionLocalMap */
    fun n(): CompositionLocalMap = currentCompositionLocalMap

    /** startReusableNode */
    fun Z() = startReusableNode()

    /** inserting */
    val O: Boolean get() = inserting

    /** createNode */
    fun <T> m(factory: () -> T) = createNode(factory)

    /** useNode */
    fun i0() = useNode()

    companion object {
        /** The wrapper for a composer: the composer itself when it already is one. */
        @JvmStatic
        fun wrap(composer: Composer): p_2 = composer as? p_2 ?: p_2(composer)
    }
}
