// Stand-in for com.google.android.datatransport.Priority under the name app/messaging/EventRecord.java
// uses; its value is the transport library's own.
package app.messaging;

public final class Priority {
    private Priority() {}

    public static final com.google.android.datatransport.Priority DEFAULT = com.google.android.datatransport.Priority.DEFAULT;
}
