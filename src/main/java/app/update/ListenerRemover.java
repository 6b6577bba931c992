/*
 * One DisposableEffectResult type that undoes many kinds of registration. action selects the
 * cleanup, target is the object the registration lives on and listener is what gets removed. Each
 * dispose performs one removal, with two exceptions: action 6 is reference counted, and the
 * default branch emits a final event before clearing state.
 */
package app.update;

import app.order.ui.PermissionResumeObserver;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import android.content.ComponentCallbacks2;
import android.content.ComponentCallbacks;

import interaction.Callback;
import interaction.Event;
import interaction.State;

import layout.ItemKey;
import layout.ItemValue;
import layout.ListenerRegistry;
import layout.LiveDataOwner;
import androidx.lifecycle.Observer;
import layout.PinnedItem;

import platform.AttachListenerHolder;

import registry.Registry;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import viewtree.ViewTreeSavedStateOwner;

public final class ListenerRemover implements DisposableEffectResult {
    public final int action;
    public final Object target;
    public final Object listener;

    public ListenerRemover(Object target, int action, Object listener) {
        this.action = action; this.target = target; this.listener = listener;
    }

    @Override
    public final void dispose() {
        switch (this.action) {
            // Actions 0 and 1 both remove a lifecycle observer and differ only in the cast applied
            // to listener.
            case 0: ((LifecycleOwner) target).getLifecycle().removeObserver((androidx.lifecycle.LifecycleObserver) listener); break;
            case 1: ((LifecycleOwner) target).getLifecycle().removeObserver((PermissionResumeObserver) listener); break;
            case 2: ((LiveDataOwner) target).liveData.removeObserver((Observer) listener); break;
            case 3: ((ListenerRegistry) target).observers.remove((ListenerRegistry) listener); break;
            case 4: {
                ListenerRegistry r = (ListenerRegistry) target;
                // Action 4 removes the entry for whichever item the pinned holder currently shows;
                // if the holder is empty, nothing is removed.
                ItemValue oldItem = (ItemValue) ((PinnedItem) listener).state.getValue();
                if (oldItem != null) {
                    ItemKey key = oldItem.key;
                    r.itemsByKey.remove(key);
                }
                break;
            }
            case 5: ((ListenerRegistry) target).itemsByKey.remove((ItemKey) listener); break;
            case 6: {
                AttachListenerHolder holder = (AttachListenerHolder) target;
                // The attach holder is reference counted. For example, with refCount 2 the first
                // dispose leaves 1 and changes nothing else. The second reaches 0, which clears
                // the view's lifecycle and saved-state owners and detaches the listener.
                int count = holder.refCount - 1;
                holder.refCount = count;
                if (count == 0) {
                    int key = ViewTreeSavedStateOwner.tagKey;
                    ViewTreeLifecycleOwner.set((View) listener, null);
                    ViewTreeSavedStateOwner.set((View) listener, null);
                    ((View) listener).removeOnAttachStateChangeListener(holder.listener);
                }
                break;
            }
            case 7: ((Registry) target).listeners.remove(listener); break;
            // Actions 8 and 9 unregister from the application context rather than from target
            // itself, so the callbacks must have been registered there.
            case 8: ((Context) target).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) listener); break;
            case 9: ((Context) target).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks2) listener); break;
            default: {
                MutableState state = (MutableState) target;
                State currentState = (State) state.getValue();
                // Default branch: a non-null state is wrapped in an Event and delivered to the
                // callback if one is set. The state is then cleared, so a repeated dispose sends
                // nothing.
                if (currentState != null) {
                    Event event = new Event(currentState);
                    Callback callback = (Callback) listener;
                    if (callback != null) callback.onChanged(event);
                    state.setValue(null);
                    break;
                }
                break;
            }
        }
    }
}
