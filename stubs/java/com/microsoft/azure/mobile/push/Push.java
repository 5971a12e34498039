/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls (plus the noted hook a test uses) and sends nothing anywhere.
 */
package com.microsoft.azure.mobile.push;

import android.app.Activity;
import android.content.Intent;

public class Push {
    private static PushListener listener;

    public static void setListener(PushListener pushListener) {
        listener = pushListener;
    }

    public static void checkLaunchedFromNotification(Activity activity, Intent intent) {
    }

    /** Stand-in hook: delivers a push as the service would, to the listener set. */
    public static void deliver(Activity activity, PushNotification notification) {
        if (listener != null)
            listener.onPushNotificationReceived(activity, notification);
    }
}
