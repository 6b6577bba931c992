/*
 * Forwards title, subtitle, icon, text, a content function and flags to
 * ProfileWidgets.labeledItem, with a row scope as receiver, when h is called.
 */
package app.order.ui;

import kotlin.Unit;

public final class StringFieldsContent implements R2.e_2 {
    public final kotlin.jvm.functions.Function1 content;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final int flags;
    public final int extraFlags;
    public final String text;
    public final String title;
    public final String subtitle;

    public StringFieldsContent(String title, String subtitle, androidx.compose.ui.graphics.vector.ImageVector icon, String text, kotlin.jvm.functions.Function1 content, int flags, int i4) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.text = text;
        this.content = content;
        this.flags = flags;
        this.extraFlags = i4;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        J.p_2 composer = (J.p_2) p0;
        ((Integer) p1).getClass();
        // Here extraFlags gets bit 0 set and goes through J.d_2.X, while flags is passed unchanged
        // before the composer; ComposableCallLambda treats its own pair the other way round.
        int changedFlags = J.d_2.X(this.extraFlags | 1);
        // RowScopeInstance.INSTANCE is passed as the row-scope receiver of labeledItem.
        ProfileWidgets.labeledItem(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE, this.title, this.subtitle, this.icon, this.text, (kotlin.jvm.functions.Function1) this.content, this.flags, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
