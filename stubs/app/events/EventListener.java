// Stand-in for app.events.EventListener, an invented name for a library listener interface whose methods all
// have defaults (app/update/DefaultListener.java implements it without members). No caller uses a member.
package app.events;

public interface EventListener {
}
