/* Stand-in for the DT Exchange (Fyber) SDK (not served). */
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, FAILED, INVALID_APP_ID, FAILED_NO_KITS_DETECTED }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
