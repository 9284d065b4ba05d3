// Stand-in for the AdPopcorn SSP SDK's banner animation types (the SDK is not served).
package com.igaworks.ssp;

public enum BannerAnimType {
    NONE
}
