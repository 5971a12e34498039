/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls (plus the noted hooks a test uses) and sends nothing anywhere.
 */
package com.microsoft.azure.mobile;

import android.app.Application;

public final class MobileCenter {
    private static boolean started;
    private static CustomProperties customProperties;

    public static void start(Application application, String appSecret, Class<?>... services) {
        started = true;
    }

    public static void setCustomProperties(CustomProperties properties) {
        customProperties = properties;
    }

    /** Stand-in hook: whether start was called. */
    public static boolean isStarted() {
        return started;
    }

    /** Stand-in hook: the properties last set. */
    public static CustomProperties getCustomProperties() {
        return customProperties;
    }
}
