/*
 * Dagger factory that builds a CheckLoginActionFactory by delegating to
 * PopModule.provideCheckLoginActionFactory with a Context, a String base URL and a
 * BuzzAdBenefitBaseConfig. Each get call reads all three providers afresh and calls the module
 * again. The static create and provide helpers let a generated component either build this factory
 * or call the module method directly.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvideCheckLoginActionFactoryFactory implements Factory<CheckLoginActionFactory> {
  private final PopModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> stringProvider;

  private final Provider<BuzzAdBenefitBaseConfig> configProvider;

  public PopModule_ProvideCheckLoginActionFactoryFactory(PopModule module,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CheckLoginActionFactory get() {
    // Providers are read in argument order: context, then the string, then config.
    return provideCheckLoginActionFactory(module, contextProvider.get(), stringProvider.get(), configProvider.get());
  }

  public static PopModule_ProvideCheckLoginActionFactoryFactory create(PopModule module,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<BuzzAdBenefitBaseConfig> configProvider) {
    return new PopModule_ProvideCheckLoginActionFactoryFactory(module, contextProvider, stringProvider, configProvider);
  }

  public static CheckLoginActionFactory provideCheckLoginActionFactory(PopModule instance,
      Context context, String baseUrl, BuzzAdBenefitBaseConfig config) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckLoginActionFactory(context, baseUrl, config));
  }
}
