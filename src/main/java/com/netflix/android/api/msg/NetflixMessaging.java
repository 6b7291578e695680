package com.netflix.android.api.msg;

/** Deep links, push tokens and notification events the game passes on to the SDK. */
public interface NetflixMessaging {
    void onDeeplinkReceived(String deepLinkURL, boolean processedByGame);

    void onPushToken(String pushDeviceToken);

    void onMessagingEvent(MessagingEventType eventType, String jsonData);

    enum MessagingEventType {
        PushNotificationReceived,
        PushNotificationPresented,
        PushNotificationAcknowledged,
        PushNotificationDismissed,
        PushNotificationIgnored,
        LocalNotificationScheduled
    }
}
