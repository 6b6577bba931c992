/*
 * Packs several parameterless callbacks into one class: each instance carries a receiver and
 * reflection metadata for the superclass, and invoke switches on actionId to run the matching body
 * against that receiver. Ids 0 to 3 drive DriverViewModel state: login retry, pending-driver
 * reset, chat search and filter search reset. Id 4 runs a three-pass sweep over the sets its
 * locals call focusProperties, focusEvents and focusTargets, and the other ids act on views or
 * other receivers. Each actionId must come with a receiver of the type its branch casts to, or
 * invoke throws ClassCastException.
 */
package app.order.ui

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A bound callable reference on [receiver]. [actionId] selects which member of the receiver is
 * invoked.
 */
class ReceiverAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int,
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), () -> Any? {

    /**
     * Builds the zero-arity reference to sendRideChat on vm, with owner DriverViewModel, its JVM
     * signature and flags 0; actionId 2 makes invoke run the chat-search branch.
     */
    constructor(vm: DriverViewModel) : this(
        0,
        vm,
        DriverViewModel::class.java,
        "sendRideChat",
        "sendRideChat()V",
        0,
        2,
    )

    /**
     * Most branches return Unit. Id 8 returns a nullable wrapper, and any id outside 0 to 9,
     * negative ones included, falls through to the last branch, which casts the receiver to u0.t_2
     * and returns the result of y().
     */
    override fun invoke(): Any? =
        when (actionId) {
            0 -> {
                (receiver as DriverViewModel).retryLogin()
                Unit
            }
            // Clears the pending driver both through its setter and by writing pendingDriverCode
            // directly, then blanks the SOS text and the driver name.
            1 -> {
                val vm = receiver as DriverViewModel
                vm.setPendingDriver("")
                vm.pendingDriverCode.value = ""
                vm.setSosText("")
                vm.setDriverName("")
                Unit
            }
            // DriverViewModel.sendRideChat()
            2 -> {
                val vm = receiver as DriverViewModel
                // The active order id comes first and the current order's id is the fallback; with
                // neither, the branch returns Unit and launches nothing.
                val orderId = vm.activeOrderId.value ?: vm.currentOrderValue?.orderId ?: return Unit
                val query = vm.chatSearch.value.trim()
                // A query that is empty after trimming, such as three spaces, also returns early,
                // so ChatLoader only receives non-blank text.
                if (query.isEmpty()) return Unit
                // The load runs in viewModelScope, so invoke returns before it finishes and the
                // work is cancelled together with the view model.
                vm.viewModelScope.launch(block = ChatLoader(vm, orderId, query, null))
                Unit
            }
            // Empties the filter search text and results, marks searching as finished and turns
            // polling back on.
            3 -> {
                val vm = receiver as DriverViewModel
                vm.filterSearch.value = ""
                vm.filterList.value = emptyList()
                vm.isSearching.value = false
                vm.setPolling(true)
                Unit
            }
            // The three scans must keep this order: the focusProperties pass fills focusTargets,
            // the focusEvents pass reads focusTargets and fills eventTargets, and the focusTargets
            // pass reads eventTargets. If the passes were swapped, a later pass would read a set
            // that is not yet filled.
            4 -> {
                val mgr = receiver as a0.e_2
                val focusProperties = mgr.e
                val focusTargets = mgr.c
                // Scatter-set scan: a metadata byte below 0x80 marks an occupied slot.
                run {
                    val vals = focusProperties.b
                    val keys = focusProperties.a
                    // Metadata words are scanned from index 0 through keys.size - 2; with fewer
                    // than two words the whole scan is skipped.
                    val last = keys.size - 2
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            val word = keys[i]
                            // When this masked test equals the mask, the whole metadata word is
                            // passed over; otherwise its bytes are checked one by one.
                            val full = word.inv().shl(7).and(word) and -9187201950435737472L
                            if (full != -9187201950435737472L) {
                                // cnt is 8 for every word before the last scanned one and 7 for
                                // that one. With keys.size = 3, last is 1: i = 0 gives (0 -
                                // 1).inv() = 0 and cnt 8, while i = 1 gives 0.inv() = -1, which
                                // ushr 31 turns into 1, so cnt is 7.
                                val cnt = 8 - (i - last).inv().ushr(31)
                                for (j in 0 until cnt) {
                                    // Byte j is the j-th lowest eight bits of the word and maps to
                                    // slot i * 8 + j of vals; for example, i = 2 and j = 3 read
                                    // vals[19].
                                    val byte = word shr (j shl 3) and 255L
                                    if (byte < 128L) {
                                        val element = vals[(i shl 3) + j]
                                            as a0.m_2
                                        // Each entry must be both an a0.m_2 and a V.n_2; any other
                                        // type throws ClassCastException.
                                        val tag = element as V.n_2
                                        val c = 0x400
                                        var nd = tag.f
                                        // Nodes whose r flag is false are skipped; the re-check of
                                        // the same flag below raises the unattached-node error, so
                                        // r must not change between the two reads.
                                        if (nd.r) {
                                            // the node itself and its delegates
                                            var back: L.d_2<V.n_2>? = null
                                            // Walks from the node itself: an a0.s_2 is added to
                                            // focusTargets, while a t0.n_2 with the 0x400 bit in h
                                            // has its delegate chain, starting at t and linked
                                            // through k, searched for nodes that also carry that
                                            // bit.
                                            var lst: V.n_2? = nd
                                            while (lst != null) {
                                                if (lst is a0.s_2) {
                                                    focusTargets.a(lst)
                                                } else if ((lst.h and c) != 0 && lst is t0.n_2) {
                                                    var nn: V.n_2? = (lst as t0.n_2).t
                                                    // This last counts matching delegates and shadows
                                                    // the word index last only inside this block, so the
                                                    // i == last check further down still sees the outer
                                                    // value.
                                                    var last = 0
                                                    while (nn != null) {
                                                        if ((nn.h and c) != 0) {
                                                            last++
                                                            if (last == 1) {
                                                                lst = nn
                                                            } else {
                                                                // From the second match on, the pending first match
                                                                // and each new one are pushed onto back, and lst is
                                                                // nulled so nothing is pushed twice. For example, if
                                                                // delegates D1 and D3 carry the bit and D2 does not,
                                                                // D1 becomes lst, then D3 pushes D1 and D3 and
                                                                // leaves a count of 2.
                                                                if (back == null) {
                                                                    back = L.d_2(arrayOfNulls<V.n_2>(16))
                                                                }
                                                                if (lst != null) {
                                                                    back.b(lst)
                                                                    lst = null
                                                                }
                                                                back.b(nn)
                                                            }
                                                        }
                                                        nn = nn.k
                                                    }
                                                    // Exactly one match means the walk moves straight
                                                    // into that delegate without touching back.
                                                    if (last == 1) {
                                                        continue
                                                    }
                                                }
                                                // With zero or several matches, the next node comes
                                                // from t0.f_2.f(back), and the walk ends once that
                                                // gives null.
                                                lst = t0.f_2.f(back)
                                            }
                                            // then its attached children
                                            nd = tag.f
                                            // Raises the unattached-node error if r has turned
                                            // false since the check above.
                                            if (!nd.r) {
                                                error("visitChildren called on an unattached node")
                                            }
                                            // The child walk starts from nd.k when it is set;
                                            // otherwise t0.f_2.b seeds the queue from nd itself.
                                            val queue = L.d_2(arrayOfNulls<V.n_2>(16))
                                            val p2 = nd.k
                                            if (p2 == null) {
                                                t0.f_2.b(queue, nd)
                                            } else {
                                                queue.b(p2)
                                            }
                                            while (queue.l()) {
                                                // The entry at the highest index, queue.h - 1, is
                                                // taken each round, so the most recently added node
                                                // is visited first.
                                                val n = queue.n(queue.h - 1)
                                                var n0: V.n_2? = n as V.n_2
                                                // Without the 0x400 bit in i, the node's own k chain
                                                // is not searched; t0.f_2.b adds from it to the
                                                // queue and the loop moves on.
                                                if ((n0.i and c) == 0) {
                                                    t0.f_2.b(queue, n0)
                                                    continue
                                                }
                                                // Otherwise the k chain is followed to the first
                                                // node with the bit in h. That node gets the same
                                                // self-and-delegates walk as above, and break then
                                                // ends the chain, so later nodes on it are not
                                                // visited from this entry.
                                                while (n0 != null) {
                                                    if ((n0.h and c) != 0) {
                                                        var back2: L.d_2<V.n_2>? = null
                                                        while (n0 != null) {
                                                            if (n0 is a0.s_2) {
                                                                focusTargets.a(n0)
                                                            } else if ((n0.h and c) != 0 && n0 is t0.n_2) {
                                                                var nn: V.n_2? = (n0 as t0.n_2).t
                                                                var last2 = 0
                                                                while (nn != null) {
                                                                    if ((nn.h and c) != 0) {
                                                                        last2++
                                                                        if (last2 == 1) {
                                                                            n0 = nn
                                                                        } else {
                                                                            if (back2 == null) {
                                                                                back2 = L.d_2(arrayOfNulls<V.n_2>(16))
                                                                            }
                                                                            if (n0 != null) {
                                                                                back2.b(n0)
                                                                                n0 = null
                                                                            }
                                                                            back2.b(nn)
                                                                        }
                                                                    }
                                                                    nn = nn.k
                                                                }
                                                                if (last2 == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            n0 = t0.f_2.f(back2)
                                                        }
                                                        break
                                                    }
                                                    n0 = n0.k
                                                }
                                            }
                                        }
                                    }
                                }
                                // A word with fewer than eight slots is the last one scanned, so
                                // the loop stops after it; if the mask test skips that word, the i
                                // == last check ends the loop instead.
                                if (cnt != 8) break
                            }
                            if (i == last) break
                            i++
                        }
                    }
                }
                focusProperties.b()
                val focusEvents = mgr.d
                val eventTargets = mgr.f
                // Second pass, over focusEvents, using the same word scan as the first.
                run {
                    val vals = focusEvents.b
                    val keys = focusEvents.a
                    val last = keys.size - 2
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            val word = keys[i]
                            val full = word.inv().shl(7).and(word) and -9187201950435737472L
                            if (full != -9187201950435737472L) {
                                val cnt = 8 - (i - last).inv().ushr(31)
                                for (j in 0 until cnt) {
                                    val byte = word shr (j shl 3) and 255L
                                    if (byte >= 128L) continue
                                    val element = vals[(i shl 3) + j]
                                            as a0.c_2
                                    val tag = element as V.n_2
                                    val c = 0x400
                                    var nd = tag.f
                                    // An entry whose node has r false is given a0.r_2.Inactive
                                    // through S and is not walked, so it never reaches the
                                    // unattached-node error.
                                    if (!nd.r) {
                                        element.S(a0.r_2.Inactive)
                                        continue
                                    }
                                    // The walks fill these flags: multipleEventClients turns true
                                    // at the second a0.s_2 found, and hasEventClients turns false
                                    // once any found node is already in focusTargets.
                                    var multipleEventClients = false
                                    var hasEventClients = true
                                    var firstEventState: a0.s_2? = null
                                    run {
                                        var back: L.d_2<V.n_2>? = null
                                        var lst: V.n_2? = nd
                                        while (lst != null) {
                                            if (lst is a0.s_2) {
                                                val s = lst
                                                if (firstEventState != null) {
                                                    multipleEventClients = true
                                                }
                                                if (focusTargets.c(s)) {
                                                    // A node collected by the first pass is recorded in
                                                    // eventTargets, so the third pass calls a0.d_2.A on
                                                    // it even if its I0() value does not change.
                                                    eventTargets.a(s)
                                                    hasEventClients = false
                                                }
                                                // This is reassigned on every find, so after the
                                                // walks it holds the last a0.s_2 visited; it is used
                                                // on its own only when exactly one was found.
                                                firstEventState = s
                                            } else if ((lst.h and c) != 0 && lst is t0.n_2) {
                                                var nn: V.n_2? = (lst as t0.n_2).t
                                                var last = 0
                                                while (nn != null) {
                                                    if ((nn.h and c) != 0) {
                                                        last++
                                                        if (last == 1) {
                                                            lst = nn
                                                        } else {
                                                            if (back == null) {
                                                                back = L.d_2(arrayOfNulls<V.n_2>(16))
                                                            }
                                                            if (lst != null) {
                                                                back.b(lst)
                                                                lst = null
                                                            }
                                                            back.b(nn)
                                                        }
                                                    }
                                                    nn = nn.k
                                                }
                                                if (last == 1) {
                                                    continue
                                                }
                                            }
                                            lst = t0.f_2.f(back)
                                        }
                                    }
                                    // This is the same depth-first child walk as in the first
                                    // pass, and it applies the collection rules above to every
                                    // a0.s_2 it reaches.
                                    run {
                                        nd = tag.f
                                        if (!nd.r) {
                                            error("visitChildren called on an unattached node")
                                        }
                                        val queue = L.d_2(arrayOfNulls<V.n_2>(16))
                                        val p2 = nd.k
                                        if (p2 == null) {
                                            t0.f_2.b(queue, nd)
                                        } else {
                                            queue.b(p2)
                                        }
                                        while (queue.l()) {
                                            val n = queue.n(queue.h - 1)
                                            var n0: V.n_2? = n as V.n_2
                                            if ((n0.i and c) == 0) {
                                                t0.f_2.b(queue, n0)
                                            } else {
                                                while (n0 != null) {
                                                    if ((n0.h and c) != 0) {
                                                        var back2: L.d_2<V.n_2>? = null
                                                        while (n0 != null) {
                                                            if (n0 is a0.s_2) {
                                                                val s = n0
                                                                if (firstEventState != null) {
                                                                    multipleEventClients = true
                                                                }
                                                                if (focusTargets.c(s)) {
                                                                    eventTargets.a(s)
                                                                    hasEventClients = false
                                                                }
                                                                firstEventState = s
                                                            } else if ((n0.h and c) != 0 && n0 is t0.n_2) {
                                                                var nn: V.n_2? = (n0 as t0.n_2).t
                                                                var last2 = 0
                                                                while (nn != null) {
                                                                    if ((nn.h and c) != 0) {
                                                                        last2++
                                                                        if (last2 == 1) {
                                                                            n0 = nn
                                                                        } else {
                                                                            if (back2 == null) {
                                                                                back2 = L.d_2(arrayOfNulls<V.n_2>(16))
                                                                            }
                                                                            if (n0 != null) {
                                                                                back2.b(n0)
                                                                                n0 = null
                                                                            }
                                                                            back2.b(nn)
                                                                        }
                                                                    }
                                                                    nn = nn.k
                                                                }
                                                                if (last2 == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            n0 = t0.f_2.f(back2)
                                                        }
                                                        break
                                                    }
                                                    n0 = n0.k
                                                }
                                            }
                                        }
                                    }
                                    // Only entries with no found node in focusTargets get a state
                                    // here: a0.d_2.o(element) when several a0.s_2 were found, that
                                    // node's I0() when there was one, and a0.r_2.Inactive when
                                    // there were none. Entries that matched focusTargets are left
                                    // to the third pass.
                                    if (hasEventClients) {
                                        element.S(
                                            if (multipleEventClients) a0.d_2.o(element)
                                            else firstEventState?.I0() ?: a0.r_2.Inactive
                                        )
                                    }
                                }
                                if (cnt != 8) break
                            }
                            if (i == last) break
                            i++
                        }
                    }
                }
                focusEvents.b()
                // Third pass, over focusTargets; elements whose r flag is false are passed over.
                run {
                    val vals = focusTargets.b
                    val keys = focusTargets.a
                    val last = keys.size - 2
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            val word = keys[i]
                            val full = word.inv().shl(7).and(word) and -9187201950435737472L
                            if (full != -9187201950435737472L) {
                                val cnt = 8 - (i - last).inv().ushr(31)
                                for (j in 0 until cnt) {
                                    val byte = word shr (j shl 3) and 255L
                                    if (byte < 128L) {
                                        val element = vals[(i shl 3) + j]
                                            as a0.s_2
                                        if (element.r) {
                                            // I0() is read before and after L0().
                                            // a0.d_2.A(element) runs when the value changed or
                                            // when the second pass put the element in
                                            // eventTargets.
                                            val previous = element.I0()
                                            element.L0()
                                            if (previous != element.I0() || eventTargets.c(
                                                    element
                                                )
                                            ) {
                                                a0.d_2.A(element)
                                            }
                                        }
                                    }
                                }
                                if (cnt != 8) break
                            }
                            if (i == last) break
                            i++
                        }
                    }
                }
                focusTargets.b()
                eventTargets.b()
                mgr.b.a()
                // After all three passes, each input set is checked with g(); a false result sends
                // a message naming that set to p.f0_2.g.
                if (!focusProperties.g()) {
                    p.f0_2.g("Unprocessed FocusProperties nodes")
                }
                if (!focusEvents.g()) {
                    p.f0_2.g("Unprocessed FocusEvent nodes")
                }
                if (!focusTargets.g()) {
                    p.f0_2.g("Unprocessed FocusTarget nodes")
                }
                Unit
            }
            // Calls mgr.c.a() only while I0() on mgr.f returns a0.r_2.Inactive; for any other
            // value it does nothing.
            5 -> run {
                val mgr = receiver as androidx.compose.ui.focus.b_2
                if (mgr.f.I0() == a0.r_2.Inactive) {
                    mgr.c.a()
                }
                Unit
            }
            // Ids 6 and 7 run the same body, calling e() on a b.D receiver.
            6 -> run {
                (receiver as b.D).e()
                Unit
            }
            7 -> run {
                (receiver as b.D).e()
                Unit
            }
            // Depends on the platform level: from API 30, x0.g_2.a(view, 1) runs first, and from
            // API 29 the view's ContentCaptureSession, if x0.f_2.a returns one, is wrapped
            // together with the view in x0.d_2.
            8 -> run {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) x0.g_2.a(view, 1)
                var wrap: x0.d_2? = null
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = x0.f_2.a(view)
                    if (session != null) {
                        wrap = x0.d_2(session, view)
                    }
                }
                // This branch yields the wrapper, or null below API 29 or when no session was
                // returned.
                wrap
            }
            // clearFocus runs only when the receiver reports isFocused() or hasFocus(); otherwise
            // focus is left unchanged.
            9 -> run {
                val view = receiver as u0.t_2
                if (view.isFocused() || view.hasFocus()) {
                    view.clearFocus()
                }
                Unit
            }
            else -> (receiver as u0.t_2).y()
        }
}
