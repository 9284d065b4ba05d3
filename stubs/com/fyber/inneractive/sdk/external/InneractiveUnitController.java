/* Stand-in for the DT Exchange (Fyber) SDK (not served). */
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    public enum AdDisplayError { ERROR }

    InneractiveAdSpot spot;
}
