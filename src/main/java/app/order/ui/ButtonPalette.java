package app.order.ui;

/**
 * Second holder of composable lambda instances for the order screens.
 */
public abstract class ButtonPalette {

    /**
     * Built the same way as the AppPalette entries, with false as the last argument.
     */
    public static final R.a_2 thirdContent =
            new R.a_2(-381742389, ComposableFactory.placeholderContent, false);
    public static final R.a_2 fourthContent =
            new R.a_2(1356702254, ComposableFactory.chatContent, false);
}
