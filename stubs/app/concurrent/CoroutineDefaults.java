// Stand-in for app.concurrent.CoroutineDefaults, an invented name for a library's shared default
// singleton. app/state/DefaultsHolder.java reads its instance only to have the class initialised
// before the default color scheme; no caller uses a member.
package app.concurrent;

import app.source.Source;

public final class CoroutineDefaults {
    public static final Source instance = new Source() {
    };

    private CoroutineDefaults() {
    }
}
