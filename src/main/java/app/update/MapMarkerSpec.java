/*
 * Captures every argument of one MapHelpers.MapScreen call so the call can be made again with
 * whatever Composer is passed to invoke. The constructor stores the values unchanged, and invoke
 * repeats the call with the stored values. The only difference is that the low bit of the first
 * changed mask is forced on and both masks go through ComposeRuntime.updateChangedFlags. Both
 * branches of the switch make the same call, so $variant does not change the result.
 */
package app.update;

import java.util.List;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import app.runtime.ComposeRuntime;
import app.runtime.Composer;

import kotlin.Unit;

public final class MapMarkerSpec implements Function2<Object, Object, Object> {
    public final int $variant;
    public final double $latitude;
    public final double $longitude;
    public final int $zoom;
    public final float $accuracyM;
    public final int $mapStyleJson;
    public final float $zoomVisibility;
    public final boolean $showUserMarker;
    public final List $markers;
    public final int $clusterThreshold;
    public final List $points;
    public final float $edgeMarginPx;
    public final boolean $clusterLabels;
    public final boolean $clusterIcons;
    public final boolean $markerLabels;
    public final float $bearingDeg;
    public final Function2<Object, Object, Object> $markerContent;
    public final Function2<Object, Object, Object> $clusterContent;
    public final Modifier $modifier;
    /**
     * $changed, $changed1 and $default are bit masks passed on to MapScreen; only $changed is
     * altered, by OR with 1, when the call is repeated.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;

    /**
     * Parameter order differs from field order: the last int, i7, becomes $variant, and i4, i5 and
     * i6 become $changed, $changed1 and $default.
     */
    public MapMarkerSpec(double d, double d2, int i, float f, int i2, float f2, boolean z, List list, int i3, List list2, float f3, boolean z2, boolean z3, boolean z4, float f4, Function2<Object, Object, Object> suspendFunction2, Function2<Object, Object, Object> suspendFunction22, Modifier modifier, int i4, int i5, int i6, int i7) {
        this.$variant = i7;
        this.$latitude = d;
        this.$longitude = d2;
        this.$zoom = i;
        this.$accuracyM = f;
        this.$mapStyleJson = i2;
        this.$zoomVisibility = f2;
        this.$showUserMarker = z;
        this.$markers = list;
        this.$clusterThreshold = i3;
        this.$points = list2;
        this.$edgeMarginPx = f3;
        this.$clusterLabels = z2;
        this.$clusterIcons = z3;
        this.$markerLabels = z4;
        this.$bearingDeg = f4;
        this.$markerContent = suspendFunction2;
        this.$clusterContent = suspendFunction22;
        this.$modifier = modifier;
        this.$changed = i4;
        this.$changed1 = i5;
        this.$default = i6;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // $changed | 1 sets the lowest bit before updateChangedFlags, so for example 4
                // becomes 5, while $changed1 passes through without that bit and $default goes in
                // unchanged.
                MapHelpers.MapScreen(this.$latitude, this.$longitude, this.$zoom, this.$accuracyM, this.$mapStyleJson, this.$zoomVisibility, this.$showUserMarker, this.$markers, this.$clusterThreshold, this.$points, this.$edgeMarginPx, this.$clusterLabels, this.$clusterIcons, this.$markerLabels, this.$bearingDeg, (kotlin.jvm.functions.Function2) this.$markerContent, (kotlin.jvm.functions.Function2) this.$clusterContent, this.$modifier, composer, ComposeRuntime.updateChangedFlags(this.$changed | 1), ComposeRuntime.updateChangedFlags(this.$changed1), this.$default);
                // Unit is returned so the object fits the Function2 contract.
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                MapHelpers.MapScreen(this.$latitude, this.$longitude, this.$zoom, this.$accuracyM, this.$mapStyleJson, this.$zoomVisibility, this.$showUserMarker, this.$markers, this.$clusterThreshold, this.$points, this.$edgeMarginPx, this.$clusterLabels, this.$clusterIcons, this.$markerLabels, this.$bearingDeg, (kotlin.jvm.functions.Function2) this.$markerContent, (kotlin.jvm.functions.Function2) this.$clusterContent, this.$modifier, composer, ComposeRuntime.updateChangedFlags(this.$changed | 1), ComposeRuntime.updateChangedFlags(this.$changed1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
