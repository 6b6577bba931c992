// Stand-in for com.google.android.datatransport.ProductData (the product id sent with a transport
// event), under the name app/messaging/EventRecord.java uses; it hands on to the transport library's
// own ProductData.
package app.messaging;

import com.google.android.datatransport.ProductData;

public final class ConfirmDialog {
    public final ProductData productData;

    public ConfirmDialog(Integer productId) {
        this.productData = ProductData.withProductId(productId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfirmDialog && this.productData.equals(((ConfirmDialog) obj).productData);
    }

    @Override
    public int hashCode() {
        return this.productData.hashCode();
    }

    @Override
    public String toString() {
        return this.productData.toString();
    }
}
