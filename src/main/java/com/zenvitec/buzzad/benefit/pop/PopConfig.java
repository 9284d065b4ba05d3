/*
 * Holds the settings of the Pop unit and builds them through the nested Builder, which supplies a
 * default for every field that is not set. copyOf rebuilds an existing config around another
 * FeedConfig, and defaultPopConfig marks a config as the default one. onInitialized hands the
 * finished config to BuzzAdPop. Only two parts of the state change after construction: feedConfig,
 * which getFeedConfig may fill on first use, and defaultConfig, which getFeedConfig reads to
 * decide whether to swap the toolbar holder. Everything else is fixed once the constructor copies
 * it from the Builder.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.content.res.Resources;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLauncher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;

public class PopConfig implements UnitConfig {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; the Builder uses it when
     * previewIntervalInMillis is not called.
     */
    public static final long DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = 30 * 60 * 1000L;
    public static final Class<DefaultPopControlService> DEFAULT_POP_CONTROL_SERVICE_CLASS = DefaultPopControlService.class;
    private static final SidePosition.Side defaultSide = SidePosition.Side.RIGHT;

    private final String unitId;
    private final PopMode popMode;
    private final Class<? extends PopControlService> popControlServiceClass;
    private final long previewIntervalInMillis;
    private final long idleTimeInMillis;
    private final SidePosition initialSidePosition;
    private final Class<? extends PopAdMessageView> popAdMessageViewClass;
    private final Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass;
    private final Class<? extends PopArticleMessageView> popArticleMessageViewClass;
    private final Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
    private final PopIdleMode popIdleMode;
    private final PopNotificationConfig popNotificationConfig;
    private final PottoConfig pottoConfig;
    private final String popExitUnitId;
    /**
     * Not final: it is null when the config came from the no-argument Builder, and getFeedConfig
     * then fills it on first call.
     */
    private FeedConfig feedConfig;
    /**
     * Both margins are in pixels, converted by Builder.dpToPx; they stay Integer.MIN_VALUE when
     * the matching Builder setter was never called.
     */
    private final int marginBetweenIconAndPreview;
    private final int marginBetweenIconAndScreenEdge;

    // Set only on configs created by defaultPopConfig.
    private boolean defaultConfig = false;

    /**
     * The unit id is taken from the feedConfig argument, not from popConfig. Passing context lets
     * the copy store a concrete notification config, so the copy holds a built default even when
     * the source had none.
     */
    public static PopConfig copyOf(PopConfig popConfig, Context context, FeedConfig feedConfig) {
        // Builder(FeedConfig) calls feedConfig.getUnitId(), so a null feedConfig throws
        // NullPointerException here.
        Builder builder = new Builder(feedConfig)
                .popMode(popConfig.getPopMode())
                .controlService(popConfig.getPopControlServiceClass())
                .previewIntervalInMillis(popConfig.getPreviewIntervalInMillis())
                .idleTimeInMillis(popConfig.getIdleTimeInMillis())
                .initialSidePosition(popConfig.getInitialSidePosition())
                .popAdMessageViewClass(popConfig.getPopAdMessageViewClass())
                .popAnonymousMessageViewClass(popConfig.getPopAnonymousMessageViewClass())
                .popArticleMessageViewClass(popConfig.getPopArticleMessageViewClass())
                .popUtilityLayoutHandlerClass(popConfig.getPopUtilityLayoutHandlerClass())
                .popIdleMode(popConfig.getPopIdleMode())
                .popNotificationConfig(popConfig.getPopNotificationConfig(context))
                .pottoConfig(popConfig.getPottoConfig())
                .popExitUnitId(popConfig.getPopExitUnitId())
                ;

        return new PopConfig(builder);
    }

    /**
     * The result uses only Builder defaults plus the given feed config, and its unit id comes from
     * that feed config.
     */
    public static PopConfig defaultPopConfig(FeedConfig feedConfig) {
        PopConfig popConfig = new Builder(feedConfig).build();
        // Set after build because the Builder has no field for it; getFeedConfig reads it and
        // skips the toolbar-holder swap for such configs.
        popConfig.defaultConfig = true;
        return popConfig;
    }

    private PopConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.popMode = builder.popMode;
        this.popControlServiceClass = builder.controlServiceClass;
        this.previewIntervalInMillis = builder.previewIntervalInMillis;
        this.idleTimeInMillis = builder.idleTimeInMillis;
        this.initialSidePosition = builder.initialSidePosition;
        this.popAdMessageViewClass = builder.popAdMessageViewClass;
        this.popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass;
        this.popArticleMessageViewClass = builder.popArticleMessageViewClass;
        this.popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass;
        this.feedConfig = builder.feedConfig;
        this.popIdleMode = builder.popIdleMode;
        this.popNotificationConfig = builder.popNotificationConfig;
        this.pottoConfig = builder.pottoConfig;
        this.popExitUnitId = builder.popExitUnitId;;
        this.marginBetweenIconAndPreview = builder.marginBetweenIconAndPreview;
        this.marginBetweenIconAndScreenEdge = builder.marginBetweenIconAndScreenEdge;
    }

    @Override
    public Launcher getLauncher() {
        // The feed is shown as cards placed inside the view with id R.id.feedContainer.
        CardViewLauncher launcher = new CardViewLauncher();
        launcher.setContainerId(R.id.feedContainer);
        return launcher;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void onInitialized(Context context) {
        // Passes this config, so Pop starts with exactly the values held here.
        BuzzAdPop.initialize(context, this);
    }

    public PopMode getPopMode() {
        return popMode;
    }
    public Class<? extends PopControlService> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    public long getPreviewIntervalInMillis() {
        return previewIntervalInMillis;
    }

    public long getIdleTimeInMillis() {
        return idleTimeInMillis;
    }

    public SidePosition getInitialSidePosition() {
        return initialSidePosition;
    }

    public Class<? extends PopAdMessageView> getPopAdMessageViewClass() {
        return popAdMessageViewClass;
    }

    public Class<? extends PopAnonymousMessageView> getPopAnonymousMessageViewClass() {
        return popAnonymousMessageViewClass;
    }

    public Class<? extends PopArticleMessageView> getPopArticleMessageViewClass() {
        return popArticleMessageViewClass;
    }

    public Class<? extends PopUtilityLayoutHandler> getPopUtilityLayoutHandlerClass() {
        return popUtilityLayoutHandlerClass;
    }

    /**
     * Returns the same value as getPopIdleMode.
     */
    @Deprecated
    public PopIdleMode getCurrentPopIdleMode() {
        return popIdleMode;
    }

    public PopIdleMode getPopIdleMode() {
        return popIdleMode;
    }

    public PottoConfig getPottoConfig() {
        return pottoConfig;
    }

    /**
     * On first call with no stored feed config, it looks up the FeedConfig registered in
     * BuzzAdBenefitBase and keeps it. It throws IllegalStateException if none is registered. Later
     * calls reuse the stored one.
     */
    public FeedConfig getFeedConfig() {
        if (this.feedConfig == null) {
            this.feedConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(FeedConfig.class);

            if (this.feedConfig == null) {
                throw new IllegalStateException("Feed must be configured to use Pop.");
            }
        }

        // A new FeedConfig is built on every call, so the stored feedConfig itself is never
        // changed by the swap below.
        FeedConfig.Builder builder = new FeedConfig.Builder(feedConfig);

        // The toolbar holder becomes DefaultPopToolbarHolder only when three things are true: the
        // mode is DEFAULT, this is not a defaultPopConfig result, and the feed's own holder is a
        // DefaultFeedToolbarHolder. A custom feed toolbar holder is left as it is.
        if (popMode != PopMode.IN_APP_POP) {
            if (!defaultConfig && feedConfig.buildFeedToolbarHolder() instanceof DefaultFeedToolbarHolder) {
                builder.feedToolbarHolderClass(DefaultPopToolbarHolder.class);
            }
        }

        return builder.build();
    }

    /**
     * The fallback is not stored, so each call with a null field builds a new config whose small
     * icon is the application's launcher icon.
     */
    public PopNotificationConfig getPopNotificationConfig(Context context) {
        if (popNotificationConfig == null) {
            return new PopNotificationConfig.Builder(context)
                    .smallIconResId(context.getApplicationInfo().icon)
                    .build();
        }
        return popNotificationConfig;
    }

    public String getPopExitUnitId() {
        return popExitUnitId;
    }

    public int getMarginBetweenIconAndPreview() {
        return marginBetweenIconAndPreview;
    }

    public int getMarginBetweenIconAndScreenEdge() {
        return marginBetweenIconAndScreenEdge;
    }

    /**
     * IN_APP_POP is the only mode for which getFeedConfig never swaps the toolbar holder.
     */
    public enum PopMode {
        DEFAULT, IN_APP_POP;
    }

    @Deprecated
    public enum PopIdleMode {
        TRANSLUCENT, INVISIBLE
    }

    /**
     * Fields start at their defaults; each setter overwrites one of them and returns the same
     * Builder, so calls can be chained in any order.
     */
    public static class Builder {
        private final String unitId;
        private final FeedConfig feedConfig;

        private PopMode popMode = PopMode.DEFAULT;
        private Class<? extends PopControlService> controlServiceClass = DEFAULT_POP_CONTROL_SERVICE_CLASS;
        private long previewIntervalInMillis = DEFAULT_PREVIEW_INTERVAL_IN_MILLIS;
        /**
         * The default idle time is 5 * 1000 = 5,000 ms, which is 5 seconds.
         */
        private long idleTimeInMillis = 5 * 1000L;
        /**
         * A new SidePosition is made for each Builder, on the RIGHT side with 0.6f.
         */
        private SidePosition initialSidePosition = new SidePosition(defaultSide, 0.6f);
        private Class<? extends PopAdMessageView> popAdMessageViewClass = DefaultPopAdMessageView.class;
        private Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass = DefaultPopAnonymousMessageView.class;
        private Class<? extends PopArticleMessageView> popArticleMessageViewClass = DefaultPopArticleMessageView.class;
        private Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass = DefaultPopUtilityLayoutHandler.class;
        private PopIdleMode popIdleMode = PopIdleMode.INVISIBLE;
        /**
         * pottoConfig, popNotificationConfig and popExitUnitId stay null unless set;
         * getPopNotificationConfig replaces a null notification config at read time.
         */
        private PottoConfig pottoConfig;
        private PopNotificationConfig popNotificationConfig;
        private String popExitUnitId;
        /**
         * Integer.MIN_VALUE marks a margin that was never set.
         */
        private int marginBetweenIconAndPreview = Integer.MIN_VALUE;
        private int marginBetweenIconAndScreenEdge = Integer.MIN_VALUE;

        /**
         * unitId becomes the empty string and feedConfig stays null, so getFeedConfig must later
         * find a FeedConfig through BuzzAdBenefitBase.
         */
        public Builder() {
            this.unitId = "";
            this.feedConfig = null;
        }

        public Builder(FeedConfig feedConfig) {
            this.unitId = feedConfig.getUnitId();
            this.feedConfig = feedConfig;
        }

        public PopConfig build() {
            return new PopConfig(this);
        }

        public Builder controlService(Class<? extends PopControlService> controlServiceClass) {
            this.controlServiceClass = controlServiceClass;
            return this;
        }

        public Builder previewIntervalInMillis(long previewIntervalInMillis) {
            this.previewIntervalInMillis = previewIntervalInMillis;
            return this;
        }

        public Builder idleTimeInMillis(long idleTimeInMillis) {
            this.idleTimeInMillis = idleTimeInMillis;
            return this;
        }

        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }

        /**
         * The dp value is converted to pixels right away, using the density at the time of the
         * call.
         */
        public Builder marginBetweenIconAndPreviewInDp(float marginInDp) {
            this.marginBetweenIconAndPreview = dpToPx(marginInDp);
            return this;
        }

        public Builder marginBetweenIconAndScreenEdgeInDp(float marginInDp) {
            this.marginBetweenIconAndScreenEdge = dpToPx(marginInDp);
            return this;
        }

        public Builder popAdMessageViewClass(Class<? extends PopAdMessageView> popAdMessageViewClass) {
            this.popAdMessageViewClass = popAdMessageViewClass;
            return this;
        }

        public Builder popAnonymousMessageViewClass(Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass) {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass;
            return this;
        }

        public Builder popArticleMessageViewClass(Class<? extends PopArticleMessageView> popArticleMessageViewClass) {
            this.popArticleMessageViewClass = popArticleMessageViewClass;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<? extends PopUtilityLayoutHandler> utilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = utilityLayoutHandlerClass;
            return this;
        }

        @Deprecated
        public Builder popIdleMode(PopIdleMode popIdleMode) {
            this.popIdleMode = popIdleMode;
            return this;
        }

        public Builder pottoConfig(PottoConfig pottoConfig) {
            this.pottoConfig = pottoConfig;
            return this;
        }

        public Builder popMode(PopMode popMode) {
            this.popMode = popMode;
            return this;
        }

        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder popExitUnitId(String popExitUnitId) {
            this.popExitUnitId = popExitUnitId;
            return this;
        }

        /**
         * The value is truncated, not rounded: 3 dp at density 2.75 gives 8.25, which becomes 8.
         * It uses the system display metrics, so no Context is needed.
         */
        private int dpToPx(float dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        }
    }
}
