package app.state;

import app.concurrent.CoroutineDefaults;
import app.defaults.SchemeDefaults;
import app.scheme.Scheme;
import app.source.Source;

public abstract class DefaultsHolder {
    public static final Scheme defaultScheme;

    static {
        // Reading this field makes CoroutineDefaults initialize before defaultScheme is assigned.
        Source source = CoroutineDefaults.instance;
        defaultScheme = SchemeDefaults.instance;
    }
}
