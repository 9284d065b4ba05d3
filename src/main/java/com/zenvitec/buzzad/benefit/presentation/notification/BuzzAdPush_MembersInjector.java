/*
 * Assigns the four injected values directly to a BuzzAdPush's fields, which therefore have to be
 * visible from this package.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

/**
 * Written as Dagger would generate it: sets the injected fields of a BuzzAdPush.
 */
public final class BuzzAdPush_MembersInjector {
  /**
   * Used only through its static method.
   */
  private BuzzAdPush_MembersInjector() {
  }

  public static void injectMembers(BuzzAdPush instance, String appId,
      LaunchActivityLifecycleObserver launchActivityLifecycleObserver,
      PrivacyPolicyManager privacyPolicyManager, PushConfig pushConfig) {
    // Values are stored as passed, with no checks.
    instance.appId = appId;
    instance.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
    instance.privacyPolicyManager = privacyPolicyManager;
    instance.pushConfig = pushConfig;
  }
}
