// Stand-in for the AdPopcorn SSP SDK's init listener (the SDK is not served).
package com.igaworks.ssp;

public interface SdkInitListener {
    void onInitializationFinished();
}
