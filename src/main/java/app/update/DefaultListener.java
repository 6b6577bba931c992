package app.update;

import app.events.EventListener;

/**
 * An EventListener that declares no members of its own.
 */
public final class DefaultListener implements EventListener {
}
