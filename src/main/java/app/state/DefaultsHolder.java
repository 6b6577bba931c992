/*
 * Exposes SchemeDefaults.instance as a static color scheme, read once when this class is
 * initialized.
 */
package app.state;

import app.concurrent.CoroutineDefaults;
import app.defaults.SchemeDefaults;
import androidx.compose.material3.ColorScheme;
import app.source.Source;

public abstract class DefaultsHolder {
    public static final ColorScheme defaultScheme;

    static {
        Source source = CoroutineDefaults.instance;
        defaultScheme = SchemeDefaults.instance;
    }
}
