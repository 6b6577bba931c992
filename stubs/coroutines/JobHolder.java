package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** Stand-in under an invented name for kotlinx.coroutines.Job's context key: jobKey is Job.Key. */
public final class JobHolder {
    public static final CoroutineContext.Key jobKey = Job.Key;
}
