// Stand-in for androidx.compose.foundation.interaction.PressInteraction.Cancel (a final class) under the invented
// name interaction.Event: new Event(press) is the cancellation of that press.
package interaction;

import androidx.compose.foundation.interaction.PressInteraction;

public final class Event {
    public final PressInteraction.Cancel cancel;

    public Event(State state) {
        this.cancel = new PressInteraction.Cancel(state.press);
    }
}
