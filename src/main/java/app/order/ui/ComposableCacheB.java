/*
 * Builds six shared a_2 constants once at class load, each pairing a distinct fixed key with one
 * content singleton and false. Most draw on FlagContent or DialogButtonContent.
 */
package app.order.ui;

import R.a_2;

public abstract class ComposableCacheB {
    public static final a_2 filterAutoLabel;
    public static final a_2 sortIcon;
    public static final a_2 cancelSecondaryButton;
    public static final a_2 doneButton;
    public static final a_2 countdown;
    public static final a_2 backIconButton;

    static {
        FlagContent labelContent = FlagContent.filterAutoLabel;
        filterAutoLabel = new a_2(-434104192, labelContent, false);

        FlagContent iconContent = FlagContent.sortIcon;
        sortIcon = new a_2(-560581143, iconContent, false);

        DialogButtonContent buttonContent = DialogButtonContent.cancelSecondaryButton;
        cancelSecondaryButton = new a_2(-845900110, buttonContent, false);

        DialogButtonContent saveButtonContent = DialogButtonContent.doneButton;
        doneButton = new a_2(-747520613, saveButtonContent, false);

        // The only entry here whose content comes from CountdownTextContent rather than the flag
        // or dialog-button sets.
        CountdownTextContent countdownContent = CountdownTextContent.countdown;
        countdown = new a_2(1251433986, countdownContent, false);

        FlagContent backButtonContent = FlagContent.backIconButton;
        backIconButton = new a_2(457681285, backButtonContent, false);
    }
}
