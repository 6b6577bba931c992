// Stand-in for app.tasks.CoroutineState, an invented name for a library record of three parts
// (app/coroutines/Globals.java keeps a current one and an EMPTY one with all three parts null).
package app.tasks;

public final class CoroutineState {
    public final Object first;
    public final Object second;
    public final Object third;

    public CoroutineState(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
