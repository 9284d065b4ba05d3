// Stand-in for the AdPopcorn SSP SDK's advertising id listener (the SDK is not served).
package com.igaworks.ssp;

public interface AdIdReadyListener {
    void onAdIdReady();
}
