package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.di.DailyRewardProvider;
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetViewModelFactory;

/**
 * Written as Dagger would generate it: one graph per feed of a unit, every binding a singleton of
 * it, so the feed and the screens it opens share one daily reward.
 */
public final class DaggerFeedComponent implements FeedComponent {
  private final Context applicationContext;
  private final FeedConfig feedConfig;
  private final DailyRewardService dailyRewardService;

  private DaggerFeedComponent(Context context, FeedConfig feedConfig) {
    this.applicationContext = context.getApplicationContext();
    this.feedConfig = feedConfig;
    this.dailyRewardService = new DailyRewardService(
        DailyRewardProvider.INSTANCE.getDailyRewardRepository(feedConfig.getUnitId()));
  }

  @Override
  public void inject(DailyRewardBottomSheetActivity dailyRewardBottomSheetActivity) {
    dailyRewardBottomSheetActivity.viewModelFactory =
        new DailyRewardBottomSheetViewModelFactory(dailyRewardService);
  }

  public static Factory factory() {
    return new Factory();
  }

  public static final class Factory {
    public FeedComponent create(Context context, FeedConfig feedConfig) {
      return new DaggerFeedComponent(context, feedConfig);
    }
  }
}
