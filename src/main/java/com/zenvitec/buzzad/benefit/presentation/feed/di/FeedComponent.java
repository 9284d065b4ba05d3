package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetActivity;

/**
 * The feed graph of one unit (see {@link DaggerFeedComponent}).
 */
public interface FeedComponent {
  void inject(DailyRewardBottomSheetActivity dailyRewardBottomSheetActivity);
}
