/*
 * The volatile field makes a value set on one thread visible to readers on other threads without
 * locking.
 */
package com.zenvitec.bi.data.repository.app;

import androidx.annotation.Nullable;

/**
 * Holds the current AppInfo; it is null until set.
 */
public class AppInfoHolder {
    private volatile AppInfo appInfo;

    @Nullable
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(@Nullable AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
