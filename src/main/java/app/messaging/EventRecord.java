/*
 * Immutable event value that pairs a required messaging payload with optional product data.
 * Priority is not stored: it is always Priority.DEFAULT. equals, hashCode and toString all read
 * the same components, so two records with equal payload and productData compare equal and hash
 * alike.
 */
package app.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

public final class EventRecord {
    public final MessagingClientEventExtension payload;
    public final ConfirmDialog productData;

    public EventRecord(MessagingClientEventExtension messagingClientEventExtension, ConfirmDialog confirmDialog) {
        if (messagingClientEventExtension == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = messagingClientEventExtension;
        // productData may be null; equals and hashCode handle that case explicitly.
        this.productData = confirmDialog;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventRecord) {
            EventRecord eventRecord = (EventRecord) obj;
            eventRecord.getClass();
            // A null productData matches only another null productData; otherwise the comparison
            // uses productData.equals.
            if (this.payload.equals(eventRecord.payload) && Priority.DEFAULT.equals(Priority.DEFAULT) && (this.productData == null ? eventRecord.productData == null : this.productData.equals(eventRecord.productData))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-by-1000003-and-XOR mix over the payload, the fixed priority and productData,
        // where a null productData contributes 0.
        return (((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ Priority.DEFAULT.hashCode()) * 1000003) ^ (this.productData == null ? 0 : this.productData.hashCode());
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + Priority.DEFAULT + ", productData=" + this.productData + "}";
    }
}
