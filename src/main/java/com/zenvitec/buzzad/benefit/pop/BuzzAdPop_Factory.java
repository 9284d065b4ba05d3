/*
 * A holder that cannot be instantiated, with one static method that forwards four arguments, in
 * order, to BuzzAdPop's constructor.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;

/**
 * Written as Dagger would generate it: the pop graph's way to BuzzAdPop's package-private
 * constructor.
 */
public final class BuzzAdPop_Factory {
  private BuzzAdPop_Factory() {
  }

  /**
   * No argument checks; values, null included, go straight to the constructor.
   */
  public static BuzzAdPop newInstance(Context context, BuzzAdPopOptInManager optInManager,
      PopConfig config, PopEventTracker eventTracker) {
    return new BuzzAdPop(context, optInManager, config, eventTracker);
  }
}
