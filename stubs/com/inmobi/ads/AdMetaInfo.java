/* Stand-in for the InMobi SDK (not served). */
package com.inmobi.ads;

/**
 * Empty here, unlike InMobi's class, which carries the ad's bid and creative id.
 */
public class AdMetaInfo {
}
