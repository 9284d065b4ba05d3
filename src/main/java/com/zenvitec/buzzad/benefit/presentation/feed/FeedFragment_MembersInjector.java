/*
 * Copies the feed component's dependencies into a FeedFragment's package-visible fields in a
 * single static call. That call has to run before the fragment reads any of these fields, because
 * nothing here fills them lazily or checks them later.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

/**
 * Written as Dagger would generate it: fills the fields of {@link FeedFragment} that its
 * package keeps from the feed component.
 */
public final class FeedFragment_MembersInjector {
  /**
   * The private constructor means the class is never instantiated, so the static method is its
   * only entry point.
   */
  private FeedFragment_MembersInjector() {
  }

  public static void injectMembers(FeedFragment instance, String appId,
      FeedViewModelFactory viewModelFactory, FeedEventTracker eventTracker,
      OptInAndShowCommand optInAndShowCommand, SdkFeedGame sdkFeedGame,
      GetExternalProfileUseCase getExternalProfileUseCase,
      PrivacyPolicyManager privacyPolicyManager, AuthManager authManager) {
    // Each argument is assigned as given, including null, with no check. The assignments are
    // independent of each other, so their order does not matter.
    instance.appId = appId;
    instance.viewModelFactory = viewModelFactory;
    instance.eventTracker = eventTracker;
    instance.optInAndShowCommand = optInAndShowCommand;
    instance.sdkFeedGame = sdkFeedGame;
    instance.getExternalProfileUseCase = getExternalProfileUseCase;
    instance.privacyPolicyManager = privacyPolicyManager;
    instance.authManager = authManager;
  }
}
