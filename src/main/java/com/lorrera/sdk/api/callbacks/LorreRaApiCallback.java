/*
 * Callback for requests whose reply is handed over unparsed, as the body string.
 */
package com.lorrera.sdk.api.callbacks;

import java.io.IOException;

/**
 * The raw body of a request; called on the HTTP thread.
 */
public interface LorreRaApiCallback {
    void onSuccess(String responseBody);

    void onFailure(IOException e);
}
