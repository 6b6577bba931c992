/*
 * Click action that copies text to the system clipboard and reports the copy through the view
 * model's profileFilter. Kind 0 copies the text as it is under the label for call sign; every
 * other kind copies only what DriverScreens.extractDigits returns, under the label for phone.
 */
package app.order.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import kotlin.Unit;

public final class CopyToClipboardAction implements R2.a_2 {
    public final Context context;
    public final int kind;
    public final String text;
    public final DriverViewModel viewModel;

    public CopyToClipboardAction(Context context, String text, DriverViewModel viewModel, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                CharSequence text = this.text;
                ClipboardManager systemService = this.context.getSystemService(ClipboardManager.class);
                // With no ClipboardManager the copy is skipped, yet the success message below is
                // still set.
                if (systemService != null) {
                    systemService.setPrimaryClip(ClipData.newPlainText("Позывной", text));
                }
                // The message means copied; the other branch reports that the number was copied.
                this.viewModel.profileFilter.setValue("Скопировано");
                return Unit.INSTANCE;
            }
            default: {
                String digits = DriverScreens.extractDigits(this.text);
                String str = "Телефон";
                ClipboardManager systemService = this.context.getSystemService(ClipboardManager.class);
                if (systemService != null) {
                    systemService.setPrimaryClip(ClipData.newPlainText(str, digits));
                }
                this.viewModel.profileFilter.setValue("Номер скопирован");
                return Unit.INSTANCE;
            }
        }
    }
}
