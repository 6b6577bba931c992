// Stand-in for com.google.android.datatransport.Priority (Firebase's transport library, which the
// build doesn't have), under the name app/messaging/EventRecord.java uses.
package app.messaging;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
