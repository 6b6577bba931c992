// Stand-in for androidx.compose.foundation.interaction.MutableInteractionSource under the invented name
// interaction.Callback: forwards to the real source it wraps; onChanged(event) = tryEmit(event's cancellation).
package interaction;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class Callback implements MutableInteractionSource {
    private final MutableInteractionSource source;

    public Callback(MutableInteractionSource source) {
        this.source = source;
    }

    /**
     * Not a MutableInteractionSource member: emits the event's stored PressInteraction.Cancel
     * through the wrapped source's tryEmit and returns tryEmit's result.
     */
    public boolean onChanged(Event event) {
        return source.tryEmit(event.cancel);
    }

    @Override
    public Flow<Interaction> getInteractions() {
        return source.getInteractions();
    }

    @Override
    public Object emit(Interaction interaction, Continuation<? super Unit> continuation) {
        return source.emit(interaction, continuation);
    }

    @Override
    public boolean tryEmit(Interaction interaction) {
        return source.tryEmit(interaction);
    }
}
