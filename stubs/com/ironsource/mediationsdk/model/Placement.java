/* Stand-in for the IronSource (LevelPlay) SDK (not served). */
package com.ironsource.mediationsdk.model;

/**
 * Has no reward name or amount, unlike the real placement.
 */
public class Placement {
}
