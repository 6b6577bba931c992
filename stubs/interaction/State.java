// Stand-in for androidx.compose.foundation.interaction.PressInteraction.Press (a final class) under the invented
// name interaction.State: the press a clickable still holds when it is disposed (app/update/ListenerRemover.java).
package interaction;

import androidx.compose.foundation.interaction.PressInteraction;

public final class State {
    public final PressInteraction.Press press;

    public State(PressInteraction.Press press) {
        this.press = press;
    }
}
