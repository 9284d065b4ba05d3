/* Stand-in for Meta Audience Network's AdSettings (com.facebook.ads): keeps the test device ids it is given. */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static synchronized boolean isTestMode() {
        return !testDevices.isEmpty();
    }
}
