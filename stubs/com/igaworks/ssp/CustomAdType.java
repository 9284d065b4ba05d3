// Stand-in for the AdPopcorn SSP SDK's custom ad types (the SDK is not served).
package com.igaworks.ssp;

public enum CustomAdType {
    NATIVE_AD,
    BANNER_300x250
}
