/*
 * Creates ten shared a_2 objects in one static block at class load. Each pairs its own fixed key
 * with a DialogButtonContent or FlagContent singleton and false. Callers read these static fields
 * instead of building new objects.
 */
package app.order.ui;

import R.a_2;

/**
 * Abstract class with only static members, so it carries no per-instance state.
 */
public abstract class ComposableCache {
    public static final a_2 cancelCompactButton;
    public static final a_2 promoCodeLabel;
    public static final a_2 codeLabel;
    public static final a_2 bankCardScreen;
    public static final a_2 fillAllMethodsButton;
    public static final a_2 detailsButton;
    public static final a_2 convertButton;
    public static final a_2 last3MonthsText;
    public static final a_2 commissionText;
    public static final a_2 cancelOutlinedButton;

    static {
        // The ten keys in this class all differ from one another.
        DialogButtonContent pinSpecContent = DialogButtonContent.cancelCompactButton;
        cancelCompactButton = new a_2(-2124786395, pinSpecContent, false);

        FlagContent dialogSpecContent = FlagContent.promoCodeLabel;
        promoCodeLabel = new a_2(-737402134, dialogSpecContent, false);

        FlagContent sheetSpecContent = FlagContent.codeLabel;
        codeLabel = new a_2(-827658821, sheetSpecContent, false);

        FlagContent cardSpecContent = FlagContent.bankCardScreen;
        bankCardScreen = new a_2(461129024, cardSpecContent, false);

        // The entries draw on both DialogButtonContent and FlagContent; the field type is a_2
        // either way.
        DialogButtonContent rowSpecContent = DialogButtonContent.fillAllMethodsButton;
        fillAllMethodsButton = new a_2(194376214, rowSpecContent, false);

        DialogButtonContent chipSpecContent = DialogButtonContent.detailsButton;
        detailsButton = new a_2(921748582, chipSpecContent, false);

        DialogButtonContent buttonSpecContent = DialogButtonContent.convertButton;
        convertButton = new a_2(1646720105, buttonSpecContent, false);

        FlagContent iconSpecContent = FlagContent.last3MonthsText;
        last3MonthsText = new a_2(-2119411860, iconSpecContent, false);

        FlagContent listSpecContent = FlagContent.commissionText;
        commissionText = new a_2(331026874, listSpecContent, false);

        // Last entry: Java finishes the whole static block before other code can read any field of
        // the class.
        DialogButtonContent footerSpecContent = DialogButtonContent.cancelOutlinedButton;
        cancelOutlinedButton = new a_2(-301104650, footerSpecContent, false);
    }
}
