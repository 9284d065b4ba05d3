/*
 * One callback, OnNativeEvent, which takes the event data as a String.
 */
package com.igaworks.ssp.part.hybrid;

/**
 * Receives the bridge's events when it has no WebView to dispatch them to.
 */
public interface HybridEventCallbackListener {
    void OnNativeEvent(String eventData);
}
