/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls, and a constructor for the pushes Push.deliver hands on; it sends
 * nothing anywhere.
 */
package com.microsoft.azure.mobile.push;

import java.util.Map;

public class PushNotification {
    private final String title;
    private final String message;
    private final Map<String, String> customData;

    public PushNotification(String title, String message, Map<String, String> customData) {
        this.title = title;
        this.message = message;
        this.customData = customData;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
