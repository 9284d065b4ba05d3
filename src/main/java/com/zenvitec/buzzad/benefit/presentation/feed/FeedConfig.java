package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;

import java.io.Serializable;

/**
 * Settings of one feed unit. Serializable, so that it travels in the feed screens' intents.
 */
public class FeedConfig implements UnitConfig, Serializable {
    private final String unitId;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
    }

    @NonNull
    @Override
    public String getUnitId() {
        return unitId;
    }

    @Nullable
    @Override
    public Launcher getLauncher() {
        return null;
    }

    @Override
    public void onInitialized(@NonNull Context context) {
        // a feed needs nothing started when the SDK starts
    }

    public static class Builder {
        private final String unitId;

        public Builder(@NonNull String unitId) {
            this.unitId = unitId;
        }

        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
