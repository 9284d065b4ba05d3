/* Stand-in for the IronSource (LevelPlay) SDK (not served). */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
