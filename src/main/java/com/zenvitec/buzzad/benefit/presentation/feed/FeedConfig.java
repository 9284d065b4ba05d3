/*
 * A Builder gathers the unit id, two flags and the replaceable classes, starting from defaults,
 * and build copies them into final fields. Each build method calls the stored class's no-argument
 * constructor by reflection. An unusable class is therefore not noticed at build time, only when
 * that method first runs, and then it surfaces as an IllegalStateException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.DefaultArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.BaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;

import java.io.Serializable;

/**
 * Settings of one feed unit. Serializable, so that it travels in the feed screens' intents; the
 * parts a host may replace are kept as classes and built anew for each screen.
 */
public class FeedConfig implements UnitConfig, Serializable {
    private final String unitId;
    /**
     * Holding Class objects rather than adapters is what keeps serialization working, since Class
     * is serializable.
     */
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    /**
     * Null means the feed has no opt-in handler, and its build method then returns null.
     */
    @Nullable
    private final Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;
    private final Class<? extends AdsAdapter> adsAdapterClass;
    private final Class<? extends AdsAdapter> cpsAdsAdapterClass;
    private final Class<? extends ArticlesAdapter> articlesAdapterClass;
    private final Class<? extends BuzzToolbarHolder> feedToolbarHolderClass;
    /**
     * Null means no custom error holder, and buildFeedErrorViewHolder then returns null.
     */
    @Nullable
    private final Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass;
    /**
     * Off unless the builder turns it on; imageTypeEnabled, by contrast, defaults to on.
     */
    private final boolean profileBannerEnabled;
    private final boolean imageTypeEnabled;

    /**
     * Copies every builder field, so later changes to the builder never reach a config already
     * built.
     */
    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.cpsAdsAdapterClass = builder.cpsAdsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.feedErrorViewHolderClass = builder.feedErrorViewHolderClass;
        this.profileBannerEnabled = builder.profileBannerEnabled;
        this.imageTypeEnabled = builder.imageTypeEnabled;
    }

    @NonNull
    @Override
    public String getUnitId() {
        return unitId;
    }

    @Nullable
    @Override
    public Launcher getLauncher() {
        // Always null: a feed config carries no launcher of its own.
        return null;
    }

    @Override
    public void onInitialized(@NonNull Context context) {
        // a feed needs nothing started when the SDK starts
    }

    public boolean isProfileBannerEnabled() {
        return profileBannerEnabled;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    /**
     * Returns a new adapter on each call; a caller that needs one shared instance must keep it.
     */
    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        return newInstance(feedHeaderViewAdapterClass);
    }

    @Nullable
    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        return optInAndShowPopButtonHandlerClass == null ? null : newInstance(optInAndShowPopButtonHandlerClass);
    }

    /**
     * The cast is unchecked because the stored class is the raw AdsAdapter type, while callers get
     * it typed with NativeAdViewHolder.
     */
    @SuppressWarnings("unchecked")
    public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildAdsAdapter() {
        return newInstance(adsAdapterClass);
    }

    @SuppressWarnings("unchecked")
    public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildCpsAdsAdapter() {
        // Both ads classes default to the same class, so a unit that sets neither gets two
        // separate DefaultAdsAdapter instances.
        return newInstance(cpsAdsAdapterClass);
    }

    public ArticlesAdapter<?> buildArticlesAdapter() {
        return newInstance(articlesAdapterClass);
    }

    /**
     * Not configurable: always a plain BaseRewardNotificationAdapter, new on each call.
     */
    public BaseRewardNotificationAdapter buildBaseRewardNotificationAdapter() {
        return new BaseRewardNotificationAdapter();
    }

    public BuzzToolbarHolder buildFeedToolbarHolder() {
        return newInstance(feedToolbarHolderClass);
    }

    @Nullable
    public FeedErrorViewHolder buildFeedErrorViewHolder() {
        return feedErrorViewHolderClass == null ? null : newInstance(feedErrorViewHolderClass);
    }

    /**
     * getDeclaredConstructor also finds a private constructor, but newInstance then fails to
     * access it. That failure, an abstract class, a missing constructor or a constructor that
     * throws all become an IllegalStateException naming the class. A null class throws
     * NullPointerException instead, since it is not caught.
     */
    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /**
     * Every setter returns the builder for chaining, and none checks for null.
     */
    public static class Builder {
        private final String unitId;
        /**
         * Defaults: the default header, ads, articles and toolbar classes, no opt-in handler, no
         * error holder, profile banner off and image type on.
         */
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass = DefaultFeedHeaderViewAdapter.class;
        private Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass = null;
        private Class<? extends AdsAdapter> adsAdapterClass = DefaultAdsAdapter.class;
        private Class<? extends AdsAdapter> cpsAdsAdapterClass = DefaultAdsAdapter.class;
        private Class<? extends ArticlesAdapter> articlesAdapterClass = DefaultArticlesAdapter.class;
        private Class<? extends BuzzToolbarHolder> feedToolbarHolderClass = DefaultFeedToolbarHolder.class;
        private Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass = null;
        private boolean profileBannerEnabled = false;
        private boolean imageTypeEnabled = true;

        /**
         * The unit id is the only required setting.
         */
        public Builder(@NonNull String unitId) {
            this.unitId = unitId;
        }

        /** Starts from all the settings of {@code feedConfig} (the pop changes only its toolbar). */
        public Builder(@NonNull FeedConfig feedConfig) {
            // Sets the id through the other constructor, then copies every remaining field, so the
            // builder yields an equal config until a setter changes something.
            this(feedConfig.unitId);
            feedHeaderViewAdapterClass = feedConfig.feedHeaderViewAdapterClass;
            optInAndShowPopButtonHandlerClass = feedConfig.optInAndShowPopButtonHandlerClass;
            adsAdapterClass = feedConfig.adsAdapterClass;
            cpsAdsAdapterClass = feedConfig.cpsAdsAdapterClass;
            articlesAdapterClass = feedConfig.articlesAdapterClass;
            feedToolbarHolderClass = feedConfig.feedToolbarHolderClass;
            feedErrorViewHolderClass = feedConfig.feedErrorViewHolderClass;
            profileBannerEnabled = feedConfig.profileBannerEnabled;
            imageTypeEnabled = feedConfig.imageTypeEnabled;
        }

        public Builder feedHeaderViewAdapterClass(Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass) {
            this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
            return this;
        }

        /**
         * Passing null switches the opt-in handler off again.
         */
        public Builder optInAndShowPopButtonHandlerClass(Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass) {
            this.optInAndShowPopButtonHandlerClass = optInAndShowPopButtonHandlerClass;
            return this;
        }

        public Builder adsAdapterClass(Class<? extends AdsAdapter> adsAdapterClass) {
            this.adsAdapterClass = adsAdapterClass;
            return this;
        }

        public Builder cpsAdsAdapterClass(Class<? extends AdsAdapter> cpsAdsAdapterClass) {
            this.cpsAdsAdapterClass = cpsAdsAdapterClass;
            return this;
        }

        public Builder articlesAdapterClass(Class<? extends ArticlesAdapter> articlesAdapterClass) {
            this.articlesAdapterClass = articlesAdapterClass;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<? extends BuzzToolbarHolder> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        /**
         * Passing null removes a custom error holder again.
         */
        public Builder feedErrorViewHolderClass(Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass) {
            this.feedErrorViewHolderClass = feedErrorViewHolderClass;
            return this;
        }

        public Builder profileBannerEnabled(boolean profileBannerEnabled) {
            this.profileBannerEnabled = profileBannerEnabled;
            return this;
        }

        public Builder imageTypeEnabled(boolean imageTypeEnabled) {
            this.imageTypeEnabled = imageTypeEnabled;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current state, so one builder can
         * produce several configs.
         */
        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
