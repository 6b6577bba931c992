package app.order.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The option rows of the settings and payment screens, for callers that hold the composer by hand
 * (IndexedLambda, ListSettingsSection). An option row is the settings card row infoCard of
 * SectionHeader.kt (class ProfileWidgets), with the same parameters, changed word and defaults.
 */
public final class SectionHeader {
    private SectionHeader() {}

    public static void option(String title, Modifier modifier, String subtitle, ImageVector icon, String text,
            boolean showChevron, boolean showDivider, boolean highlighted, Function0<Unit> onClick,
            Function2<? super Composer, ? super Integer, Unit> trailing, Composer composer, int changed, int defaults) {
        ProfileWidgets.infoCard(title, modifier, subtitle, icon, text, showChevron, showDivider, highlighted, onClick,
                trailing, composer, changed, defaults);
    }
}
