// Stand-in for the AdPopcorn SSP SDK's custom (bid) ad listener (the SDK is not served).
package com.igaworks.ssp.part.custom.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface ICustomAdListener {
    void OnCustomAdReceiveFailed(String placementId, SSPErrorCode errorCode);

    void OnCustomAdReceiveSuccess(String placementId, String adData);
}
