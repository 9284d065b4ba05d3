/*
 * Declares what the feed graph offers: the four inject methods fill the fields of the daily reward
 * sheet, the feed fragment, the feed sheet activity and the feed dialog fragment. The two
 * accessors give the view model factory and the feed game from the same graph to code that has
 * nothing to inject.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

/**
 * The feed graph of one unit (see {@link DaggerFeedComponent}).
 */
public interface FeedComponent {
  void inject(DailyRewardBottomSheetActivity dailyRewardBottomSheetActivity);

  void inject(FeedFragment feedFragment);

  void inject(FeedBottomSheetActivity feedBottomSheetActivity);

  void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment);

  FeedViewModelFactory feedViewModelFactory();

  SdkFeedGame sdkFeedGame();
}
