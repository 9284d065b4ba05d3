// Stand-in for the AdPopcorn SSP SDK's banner sizes (the SDK is not served).
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_300x250
}
