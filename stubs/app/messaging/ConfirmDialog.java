// Stand-in for com.google.android.datatransport.ProductData (the product id sent with a transport
// event; Firebase's transport library isn't in the build), under the name
// app/messaging/EventRecord.java uses.
package app.messaging;

import java.util.Objects;

public final class ConfirmDialog {
    public final Integer productId;

    public ConfirmDialog(Integer productId) {
        this.productId = productId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfirmDialog && Objects.equals(this.productId, ((ConfirmDialog) obj).productId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.productId);
    }

    @Override
    public String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
