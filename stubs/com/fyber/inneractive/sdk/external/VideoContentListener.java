/* Stand-in for the DT Exchange (Fyber) SDK (not served). */
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalMs, int positionMs);

    void onCompleted();

    void onPlayerError();
}
