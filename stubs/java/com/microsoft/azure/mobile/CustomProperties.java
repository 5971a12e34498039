/*
 * A plain stand-in for the Microsoft Mobile Center SDK, which no registry here serves. It holds
 * only the members the app calls (plus the noted hooks a test uses) and sends nothing anywhere.
 */
package com.microsoft.azure.mobile;

import java.util.HashMap;
import java.util.Map;

public class CustomProperties {
    private final Map<String, String> properties = new HashMap<>();

    public CustomProperties set(String key, String value) {
        properties.put(key, value);
        return this;
    }

    /** Stand-in hook: the properties set so far. */
    public Map<String, String> getProperties() {
        return properties;
    }
}
