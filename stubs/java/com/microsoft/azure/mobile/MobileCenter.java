/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls and sends nothing anywhere.
 */
package com.microsoft.azure.mobile;

import android.app.Application;

public final class MobileCenter {

    public static void start(Application application, String appSecret, Class<?>... services) {
    }

    public static void setCustomProperties(CustomProperties properties) {
    }
}
