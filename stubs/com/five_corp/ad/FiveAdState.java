/* Stand-in for the Five ad SDK (com.five_corp.ad): states of an ad. */
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED, ERROR
}
