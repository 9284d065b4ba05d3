/*
 * Supplies NativeAdTickerManager objects for dependency injection: create() returns one shared
 * factory built lazily by the nested holder class, and get() builds a fresh manager on each call.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import dagger.internal.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {
  @Override
  public NativeAdTickerManager get() {
    return newInstance();
  }

  public static NativeAdTickerManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NativeAdTickerManager newInstance() {
    return new NativeAdTickerManager();
  }

  private static final class InstanceHolder {
    private static final NativeAdTickerManager_Factory INSTANCE = new NativeAdTickerManager_Factory();
  }
}
