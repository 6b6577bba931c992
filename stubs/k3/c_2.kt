// Stand-in for kotlinx.coroutines.sync.MutexImpl under its R8 name k3.c_2 (k3 = kotlinx.coroutines.sync).
// The only call, from the cancellation lambda in app/update/ActionLambda.kt, is f(owner) = unlock(owner).
package k3

import kotlinx.coroutines.sync.Mutex

class c_2(locked: Boolean) : Mutex by Mutex(locked) {
    /** Mutex.unlock(owner): releases the lock held by [owner]. */
    fun f(owner: Any?) = unlock(owner)
}
