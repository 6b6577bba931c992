package coroutines;

/** Stand-in under an invented name for kotlinx.coroutines.CoroutineScope (the scope handed to launch). */
public interface ScopeOwner extends kotlinx.coroutines.CoroutineScope {
}
