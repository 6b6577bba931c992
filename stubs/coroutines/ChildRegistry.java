package coroutines;

import kotlinx.coroutines.JobSupport;

/** Stand-in under an invented name for kotlinx-coroutines' parent handles: parents.get(job) is the job's handle in its parent (a ChildHandle, or null). */
public final class ChildRegistry {
    public static final Parents parents = new Parents();

    public static final class Parents {
        public Object get(Object job) {
            return ((JobSupport) job).getParentHandle$kotlinx_coroutines_core();
        }
    }
}
