package app.components;

import androidx.compose.runtime.Composer;

/**
 * routePointRow for callers that hold the composer by hand (OrderSummaryContent, a decompiled
 * Kotlin lambda): the colour as its packed value, then the composer and its changed word.
 */
public final class RouteRows {
    private RouteRows() {}

    public static void routePointRow(String marker, String label, String address, long color, Composer composer, int changed) {
        RouteRowContent.routePointRow(marker, label, address, color, composer, changed);
    }
}
