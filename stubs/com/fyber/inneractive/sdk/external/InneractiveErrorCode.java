/* Stand-in for the DT Exchange (Fyber) SDK (not served). */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode { NO_FILL }
