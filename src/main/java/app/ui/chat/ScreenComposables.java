/*
 * Composable bodies for four shared static instances, told apart by kind. Kind 0 draws a fixed
 * status text, and kinds 1 and 3 draw vector icons that are built once and kept in static fields
 * of other classes. Kind 2 draws the back icon, and any other kind draws a Surface.
 * ContentScaffoldLambda reaches kind 3 through the ComposableCache wrapper it hands to TextButton.
 */
package app.ui.chat;

import components.ButtonText;
import components.IconView;
import components.SurfaceBox;
import components.Typography;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;

import kotlin.jvm.functions.Function2;

import graphics.ColorOps;
import graphics.PainterHolder;

import icons.ListKt;

import modifier.FillModifier;
import androidx.compose.ui.Modifier;

import runtime.Composer;
import runtime.PathBuilder;

import app.order.ui.ButtonPalette;

import settings.AlertSettings;

import kotlin.Unit;

import androidx.compose.ui.text.font.FontWeight;


import util.CloseIconCache;

import vector.IconDefaults;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathNode.LineTo;
import androidx.compose.ui.graphics.vector.PathNode.MoveTo;
import vector.PathClose;
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo;

import java.util.ArrayList;

public final class ScreenComposables implements Function2<Object, Object, Object> {
    /**
     * Kinds 0 to 3 have one shared instance each, and ComposableCache wraps all four. No instance
     * here uses the default branch.
     */
    public static final ScreenComposables NO_CONNECTION = new ScreenComposables(0);
    public static final ScreenComposables CHECK_ICON = new ScreenComposables(1);
    public static final ScreenComposables BACK_LABEL = new ScreenComposables(2);
    public static final ScreenComposables CLOSE_ICON = new ScreenComposables(3);

    public final int kind;

    public ScreenComposables(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Kinds 0 and 1 build their modifiers from this; the other branches do not use it.
        FillModifier baseModifier = FillModifier.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Skip the group when the change bits equal 2 and the composer can skip.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The message text is fixed. Its style comes from the Typography the
                    // composer currently provides.
                    Modifier paddedModifier = androidx.compose.foundation.layout.b_2.k(baseModifier, 16, 10);
                    androidx.compose.ui.text.TextStyle textStyle = ((androidx.compose.material3.Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                    // Only the text, the modifier from b_2.k with 16 and 10, a SemiBold weight and
                    // the style are set. The other arguments are zero, null or false.
                    ButtonText.Text("Нет связи с сервером. Переподключаемся…",
                            paddedModifier, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, textStyle, composer, 196662, 0, 65500);
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The check mark vector is built once and then reused.
                    ImageVector checkIcon = AlertSettings.cachedIcon;
                    // The vector is built only when the field is null, then stored, so later
                    // compositions skip the path work. Because the field sits on AlertSettings,
                    // setting it to null there forces one rebuild.
                    if (checkIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Check", false);
                        int tint = IconDefaults.DEFAULT_TINT;
                        PainterHolder fill = new PainterHolder(ColorOps.DEFAULT_BRUSH);
                        ArrayList list = new ArrayList(32);
                        list.add(new MoveTo(9f, 16.17f));
                        list.add(new LineTo(4.83f, 12f));
                        // Relative moves start at the previous point. This one goes from (4.83,
                        // 12) to (3.41, 13.41), and the one after (21, 7) ends at (19.59, 5.59).
                        list.add(new RelativeLineTo(-1.42f, 1.41f));
                        list.add(new LineTo(9f, 19f));
                        list.add(new LineTo(21f, 7f));
                        list.add(new RelativeLineTo(-1.41f, -1.41f));
                        // Closing joins (19.59, 5.59) back to the start point (9, 16.17).
                        list.add(PathClose.INSTANCE);
                        ImageVectorBuilder.addPath(builder, list, fill);
                        checkIcon = builder.build();
                        AlertSettings.cachedIcon = checkIcon;
                    }
                    // Drawn with a null second argument and a modifier from c_2.k with 18.
                    IconView.Icon(checkIcon, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 18), 0L, composer, 432, 8);
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Unlike kinds 1 and 3, this branch keeps no field of its own; it asks
                    // ListKt.backIcon for the vector each time.
                    IconView.Icon(ListKt.backIcon(), "Назад", null, 0L, composer, 48, 12);
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The close cross vector is built once and then reused.
                    ImageVector closeIcon = CloseIconCache.cachedIcon;
                    // Same build-once rule as kind 1, using the CloseIconCache field.
                    if (closeIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Close", false);
                        int tint = IconDefaults.DEFAULT_TINT;
                        PainterHolder fill = new PainterHolder(ColorOps.DEFAULT_BRUSH);
                        // Here the nodes come from a PathBuilder instead of a hand-filled list;
                        // addPath receives a node list either way.
                        PathBuilder pathBuilder = new PathBuilder(1);
                        // Twelve points trace the cross. The outer ends lie 1.41 from the corners
                        // of the 5..19 square, and the inner corners sit 1.41 from the centre (12,
                        // 12), at 10.59 or 13.41.
                        pathBuilder.moveTo(19f, 6.41f);
                        pathBuilder.lineTo(17.59f, 5f);
                        pathBuilder.lineTo(12f, 10.59f);
                        pathBuilder.lineTo(6.41f, 5f);
                        pathBuilder.lineTo(5f, 6.41f);
                        pathBuilder.lineTo(10.59f, 12f);
                        pathBuilder.lineTo(5f, 17.59f);
                        pathBuilder.lineTo(6.41f, 19f);
                        pathBuilder.lineTo(12f, 13.41f);
                        pathBuilder.lineTo(17.59f, 19f);
                        pathBuilder.lineTo(19f, 17.59f);
                        pathBuilder.lineTo(13.41f, 12f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, fill);
                        closeIcon = builder.build();
                        CloseIconCache.cachedIcon = closeIcon;
                    }
                    // Unlike kind 1, a fixed string is given as the second argument.
                    IconView.Icon(closeIcon, "Очистить", null, 0L, composer, 48, 12);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Surface gets c_2.c as its first argument, a colour from
                    // Typography.primaryColor applied to the current LocalColorScheme, and
                    // ButtonPalette.fourthContent.
                    SurfaceBox.Surface(androidx.compose.foundation.layout.c_2.c, null,
                            Typography.primaryColor((androidx.compose.material3.ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, 0.0F, 0.0F,
                            null, ButtonPalette.fourthContent, composer, 6, 122);
                }
                return unit;
            }
        }
    }
}
