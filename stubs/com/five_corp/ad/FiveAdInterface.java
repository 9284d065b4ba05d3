/* Stand-in for the Five ad SDK (com.five_corp.ad): an ad's state. */
package com.five_corp.ad;

public interface FiveAdInterface {
    FiveAdState getState();
}
