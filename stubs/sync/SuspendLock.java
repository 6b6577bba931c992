package sync;

/** Stand-in for kotlinx.coroutines.sync.Mutex under an invented name (the type of a continuation's saved field). */
public interface SuspendLock extends kotlinx.coroutines.sync.Mutex {
}
