// Stand-in for Firebase's RemoteMessage: a message that a test or the start builds and delivers.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Notification notification;
    private final Map<String, String> data;
    private final long sentTime;

    public RemoteMessage(String from, Notification notification, Map<String, String> data, long sentTime) {
        this.from = from;
        this.notification = notification;
        this.data = data;
        this.sentTime = sentTime;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }

    public static class Notification {
        private final String tag;

        public Notification(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
