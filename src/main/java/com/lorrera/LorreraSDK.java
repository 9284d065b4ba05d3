/*
 * Makes sure a stored id exists under "Key.ADID" before any request. A random UUID is written only
 * while the stored value is empty, so repeat calls keep the first id.
 */
package com.lorrera;

import android.content.Context;

import com.lorrera.manager.SpManager;

import java.util.UUID;

/**
 * Entry point of the SDK. Every view and the reward dialog call initSDK before their first
 * request.
 */
public class LorreraSDK {
    /**
     * Keeps an advertising id for this install under "Key.ADID"; with no ad id service on the
     * device it is a random id made once.
     */
    public static void initSDK(Context context) {
        if (SpManager.getString(context, "Key.ADID").isEmpty()) {
            SpManager.setString(context, "Key.ADID", UUID.randomUUID().toString());
        }
    }
}
