/*
 * Builds one R.a_2 per public static final field, once, when the class is initialized, each from
 * an int literal, a lambda read from a static field of DialogActions, IndexedLambda or
 * DialogButtonContent, and false. No field computes or branches, and no key repeats within the
 * class. Of the 44 fields, 24 wrap DialogActions lambdas, 15 wrap IndexedLambda lambdas and 5 wrap
 * DialogButtonContent lambdas. Reading any field initializes this class, which in turn initializes
 * those three holders. Two lambdas are each wrapped twice, under different keys.
 */
package app.order.ui;

/**
 * Composable lambda instances used by the order screens, each created with
 * its compose group key.
 */
public abstract class AppPalette {

    /**
     * Every field passes false as the third argument, so only the key and the wrapped lambda
     * differ from one field to the next.
     */
    public static final R.a_2 okTextButtonContent =
            new R.a_2(1372591732, DialogActions.okTextButton, false);
    public static final R.a_2 cancelActionContent =
            new R.a_2(-1093169227, DialogActions.cancelActionButton, false);
    public static final R.a_2 cancelConfirmContent =
            new R.a_2(141842086, DialogActions.cancelConfirmButton, false);
    /**
     * costQuestionContent is the first field built on IndexedLambda. The other fields from that
     * holder include clientNumberErrorContent, passwordLabelContent, whereAmIContent and the two
     * arrow icon fields near the end.
     */
    public static final R.a_2 costQuestionContent =
            new R.a_2(945775002, IndexedLambda.costQuestion, false);
    /**
     * firstContent wraps IndexedLambda.backButton, while secondContent below wraps
     * DialogActions.understandTextButton, so the two come from different holders.
     */
    public static final R.a_2 firstContent =
            new R.a_2(-1090036769, IndexedLambda.backButton, false);
    /**
     * laterPriceContent and laterTextContent further down wrap different DialogActions lambdas.
     */
    public static final R.a_2 laterPriceContent =
            new R.a_2(-614600400, DialogActions.laterPriceTextButton, false);
    /**
     * failedContent wraps DialogActions.failedTextButton. That is the same lambda
     * lastActionContent wraps at the bottom of the class, so the two fields differ only in their
     * key.
     */
    public static final R.a_2 failedContent =
            new R.a_2(-1017246211, DialogActions.failedTextButton, false);
    /**
     * secondContent and understandTextContent both wrap DialogActions.understandTextButton, under
     * keys 1598441972 and 794070141. A change to that shared lambda therefore shows up under both
     * fields.
     */
    public static final R.a_2 secondContent =
            new R.a_2(1598441972, DialogActions.understandTextButton, false);
    /**
     * refuseContent wraps DialogButtonContent.refuseButton; refuseOrderTextContent and
     * refuseOrderDialogContent are separate DialogActions lambdas.
     */
    public static final R.a_2 refuseContent =
            new R.a_2(82135390, DialogButtonContent.refuseButton, false);
    /**
     * enterOtherNumberContent, forgotPasswordContent, selfieContent and backArrowContent, together
     * with refuseContent above, are the five fields built on DialogButtonContent.
     */
    public static final R.a_2 enterOtherNumberContent =
            new R.a_2(-939946810, DialogButtonContent.enterOtherNumberButton, false);
    public static final R.a_2 forgotPasswordContent =
            new R.a_2(-1457078810, DialogButtonContent.forgotPasswordButton, false);
    public static final R.a_2 selfieContent =
            new R.a_2(810204845, DialogButtonContent.selfieButton, false);
    public static final R.a_2 backArrowContent =
            new R.a_2(-667192639, DialogButtonContent.backArrowButton, false);
    public static final R.a_2 cancelTextContent =
            new R.a_2(-693085288, DialogActions.cancelTextButton, false);
    public static final R.a_2 clientNumberErrorContent =
            new R.a_2(288844627, IndexedLambda.clientNumberError, false);
    public static final R.a_2 passwordLabelContent =
            new R.a_2(1500490414, IndexedLambda.passwordLabel, false);
    public static final R.a_2 understandTextContent =
            new R.a_2(794070141, DialogActions.understandTextButton, false);
    public static final R.a_2 applicationNotSentContent =
            new R.a_2(145578292, IndexedLambda.applicationNotSent, false);
    public static final R.a_2 specifyTextContent =
            new R.a_2(1015545165, DialogActions.specifyTextButton, false);
    public static final R.a_2 gpsTextContent =
            new R.a_2(-1417176133, DialogActions.gpsTextButton, false);
    public static final R.a_2 allowTextContent =
            new R.a_2(-1042167708, DialogActions.allowTextButton, false);
    public static final R.a_2 laterTextContent =
            new R.a_2(1544449620, DialogActions.laterTextButton, false);
    public static final R.a_2 approachContent =
            new R.a_2(-1451580611, IndexedLambda.approachButton, false);
    public static final R.a_2 detachContent =
            new R.a_2(1581322406, IndexedLambda.detachButton, false);
    public static final R.a_2 showRouteContent =
            new R.a_2(-1709596657, IndexedLambda.showRouteButton, false);
    public static final R.a_2 whereAmIContent =
            new R.a_2(928262382, IndexedLambda.whereAmI, false);
    public static final R.a_2 backToOrderContent =
            new R.a_2(-1557741717, DialogActions.backToOrderButton, false);
    public static final R.a_2 wholeScreenContent =
            new R.a_2(-411844039, IndexedLambda.wholeScreenText, false);
    public static final R.a_2 returnContent =
            new R.a_2(-876618665, IndexedLambda.returnButton, false);
    public static final R.a_2 openRouteMapContent =
            new R.a_2(997092992, DialogActions.openRouteMapButton, false);
    public static final R.a_2 previewTextContent =
            new R.a_2(-1474404286, DialogActions.previewTextButton, false);
    public static final R.a_2 callTextContent =
            new R.a_2(-1099395861, DialogActions.callTextButton, false);
    public static final R.a_2 refuseOrderTextContent =
            new R.a_2(1185998031, DialogActions.refuseOrderTextButton, false);
    public static final R.a_2 callDispatcherOutlinedContent =
            new R.a_2(1789587675, DialogActions.callDispatcherOutlinedButton, false);
    public static final R.a_2 sendSosOutlinedContent =
            new R.a_2(-1474207050, DialogActions.sendSosOutlinedButton, false);
    public static final R.a_2 refuseOrderDialogContent =
            new R.a_2(-657886035, DialogActions.refuseOrderDialogButton, false);
    public static final R.a_2 cancelDialogContent =
            new R.a_2(-1099228644, DialogActions.cancelDialogButton, false);
    public static final R.a_2 cashlessContent =
            new R.a_2(-1819857047, IndexedLambda.cashlessText, false);
    public static final R.a_2 ratingDocsContent =
            new R.a_2(359012360, IndexedLambda.ratingDocsText, false);
    public static final R.a_2 arrowUpContent =
            new R.a_2(-325217945, IndexedLambda.arrowUpIcon, false);
    public static final R.a_2 downArrowContent =
            new R.a_2(1083497694, IndexedLambda.downArrowIcon, false);
    public static final R.a_2 contractPdfContent =
            new R.a_2(-1943297465, DialogActions.contractPdfTextButton, false);
    public static final R.a_2 resetSoundsContent =
            new R.a_2(-733262881, DialogActions.resetSoundsTextButton, false);
    /**
     * Static fields initialize in textual order, so this is the last R.a_2 created. It reuses the
     * lambda of failedContent under another key.
     */
    public static final R.a_2 lastActionContent =
            new R.a_2(-1853882765, DialogActions.failedTextButton, false);
}
