/*
 * Builds ten shared a_2 constants in one static block at class load. Each wraps a FlagContent or
 * DialogButtonContent singleton with its own fixed key and false. The entries include a profile
 * photo label, gallery, camera and delete photo buttons, and contract, next-step, dispatcher and
 * clear buttons.
 */
package app.order.ui;

import R.a_2;

/**
 * Abstract holder with no instance state; its static fields are its entire content.
 */
public abstract class ComposableCacheC {
    public static final a_2 emptyContent;
    public static final a_2 cancelPlainButton;
    public static final a_2 profilePhotoLabel;
    public static final a_2 chooseFromGalleryButton;
    public static final a_2 takePhotoButton;
    public static final a_2 deletePhotoButton;
    public static final a_2 goToContractButton;
    public static final a_2 nextStepButton;
    public static final a_2 callDispatcherButton;
    public static final a_2 clearButton;

    static {
        // The ten keys here differ from one another and from every key in the other constant
        // holders in this package.
        FlagContent emptyContentValue = FlagContent.emptyContent;
        emptyContent = new a_2(344273199, emptyContentValue, false);

        DialogButtonContent cancelContent = DialogButtonContent.cancelPlainButton;
        cancelPlainButton = new a_2(-1675445970, cancelContent, false);

        FlagContent labelContent = FlagContent.profilePhotoLabel;
        profilePhotoLabel = new a_2(2024955699, labelContent, false);

        // The gallery, camera and delete entries are consecutive and all come from
        // DialogButtonContent.
        DialogButtonContent galleryContent = DialogButtonContent.chooseFromGalleryButton;
        chooseFromGalleryButton = new a_2(-2120300505, galleryContent, false);

        DialogButtonContent cameraContent = DialogButtonContent.takePhotoButton;
        takePhotoButton = new a_2(-1454248226, cameraContent, false);

        DialogButtonContent deleteContent = DialogButtonContent.deletePhotoButton;
        deletePhotoButton = new a_2(-902843646, deleteContent, false);

        DialogButtonContent contractContent = DialogButtonContent.goToContractButton;
        goToContractButton = new a_2(1993262312, contractContent, false);

        DialogButtonContent nextStepContent = DialogButtonContent.nextStepButton;
        nextStepButton = new a_2(825307597, nextStepContent, false);

        DialogButtonContent dispatcherContent = DialogButtonContent.callDispatcherButton;
        callDispatcherButton = new a_2(-496577962, dispatcherContent, false);

        DialogButtonContent clearContent = DialogButtonContent.clearButton;
        clearButton = new a_2(-83011325, clearContent, false);
    }
}
