// Stand-in for androidx.compose.foundation.interaction.DragInteraction.Start (a final class) under the invented
// name interaction.StartState: the drag start still pending when app/update/DisposeTask.java is disposed.
package interaction;

import androidx.compose.foundation.interaction.DragInteraction;

public final class StartState {
    public final DragInteraction.Start start;

    public StartState(DragInteraction.Start start) {
        this.start = start;
    }
}
