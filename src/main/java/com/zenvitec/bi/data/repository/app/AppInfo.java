/*
 * An immutable value created once in BuzzAdBenefit with a random guid and period 0, then shared
 * through AppInfoHolder; the getters return the constructor values.
 */
package com.zenvitec.bi.data.repository.app;

/**
 * The app's identity for event uploads and the sync period in seconds.
 */
public class AppInfo {
    private final String appId;
    private final String eventGuid;
    private final long period;

    public AppInfo(String appId, String eventGuid, long period) {
        this.appId = appId;
        this.eventGuid = eventGuid;
        this.period = period;
    }

    public String getAppId() {
        return appId;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public long getPeriod() {
        return period;
    }
}
