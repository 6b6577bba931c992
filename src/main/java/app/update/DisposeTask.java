/*
 * Disposal action for a Compose DisposableEffect with two modes, chosen by the constructor: kind 0
 * tears down a map screen and kind 1 finishes a pending interaction. The six fields are shared
 * between the modes and hold different objects per kind. dispose casts them back according to
 * kind, so reading them with the other kind's types would fail the casts.
 */
package app.update;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import app.ui.EmitInteractionCoroutine;

import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;

import coroutines.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;

import interaction.Callback;
import interaction.StartState;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class DisposeTask implements DisposableEffectResult {
    public final int kind;
    public final Object map;
    public final Object mapView;
    public final Object userLocationLayer;
    public final Object listener;
    public final Object cameraListener;

    public DisposeTask(DisposableEffectScope scope, Map map, MapInputListener mapInputListener,
                       CameraMoveListener cameraMoveListener, MapView mapView, UserLocationLayer userLocationLayer) {
        kind = 0;
        this.map = map;
        this.listener = mapInputListener;
        this.cameraListener = cameraMoveListener;
        this.mapView = mapView;
        this.userLocationLayer = userLocationLayer;
    }

    /**
     * In this mode map holds the onDispose callback, listener the enabled flag, cameraListener the
     * start-state holder, mapView the coroutine scope and userLocationLayer the callback.
     */
    public DisposeTask(Function0 onDispose, MutableState enabledState, MutableState stateHolder,
                       CoroutineScope scopeOwner, Callback callback) {
        kind = 1;
        this.map = onDispose;
        this.listener = enabledState;
        this.cameraListener = stateHolder;
        this.mapView = scopeOwner;
        this.userLocationLayer = callback;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 1: {
                MutableState enabledState = (MutableState) listener;
                // Nothing happens while the flag is false, so a dispose after the flag has been
                // cleared does nothing.
                if ((Boolean) enabledState.getValue()) {
                    StartState state = (StartState) ((MutableState) cameraListener).getValue();
                    if (state != null) {
                        EmitInteractionCoroutine emitCoroutine =
                                new EmitInteractionCoroutine((Callback) userLocationLayer, state, null);
                        // The emit runs in the supplied scope; the code below does not wait for it
                        // to finish.
                        CoroutineUtils.launch((CoroutineScope) mapView, null, null, emitCoroutine, 3);
                    }
                    // The flag is read again rather than reused. It is then cleared, so later
                    // disposals skip this whole branch.
                    if ((Boolean) enabledState.getValue()) {
                        ((Function0) map).invoke();
                    }
                    enabledState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            }
            default: {
                UserLocationLayer userLocationLayer = (UserLocationLayer) this.userLocationLayer;
                if (userLocationLayer != null) {
                    // Hiding the layer is best effort. An invalid layer is left alone, and any
                    // exception is caught and not rethrown, so listener removal and the stop calls
                    // below still run.
                    try {
                        if (userLocationLayer.isValid()) userLocationLayer.setVisible(false);
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }
                Map map = (Map) this.map;
                map.removeInputListener((MapInputListener) this.listener);
                map.removeCameraListener((CameraMoveListener) cameraListener);
                ((MapView) mapView).onStop();
                // The map factory is stopped last, after both listeners are detached and the view
                // is stopped.
                MapKitFactory.getInstance().onStop();
                return;
            }
        }
    }
}
