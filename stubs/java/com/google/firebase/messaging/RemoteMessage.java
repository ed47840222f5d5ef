/*
 * Stand-in for Firebase Messaging's RemoteMessage (not served here): a message carries a
 * notification when its extras give a "title" or a "body"; other extras are its data alone.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Notification notification;

    /**
     * Plain "title" or "body" extras make a notification here, unlike Firebase, which reads its
     * own prefixed keys.
     */
    public RemoteMessage(Bundle extras) {
        String title = extras.getString("title");
        String body = extras.getString("body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification(title=" + title + ", body=" + body + ")";
        }
    }
}
