/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls and sends nothing anywhere.
 */
package com.microsoft.azure.mobile;

public class CustomProperties {

    public CustomProperties set(String key, String value) {
        return this;
    }
}
