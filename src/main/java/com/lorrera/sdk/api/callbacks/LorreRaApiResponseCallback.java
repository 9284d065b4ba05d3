/*
 * Callback for requests whose reply is first parsed into a model.
 */
package com.lorrera.sdk.api.callbacks;

/**
 * The parsed model of a request; called on the HTTP thread.
 */
public interface LorreRaApiResponseCallback {
    void onSuccess(Object model);

    void onFailure(Exception e);
}
