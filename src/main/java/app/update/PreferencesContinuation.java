/*
 * Saved state for a suspended loadPreferences call, keeping the receiver, key, preferences and
 * label across suspension. On resume it stores the result and sets the top bit of label to mark
 * re-entry. It then calls loadPreferences again with null arguments, and the function reads its
 * values from this object.
 */
package app.update;

import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferencesContinuation extends ContinuationImpl {
    public Object receiver;
    public String key;
    public SharedPreferences preferences;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineHelpers.loadPreferences(null, null, null, this);
    }

    public PreferencesContinuation(Continuation continuation) {
        super(continuation);
    }
}
