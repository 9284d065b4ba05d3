/*
 * Injects PopContentActivity's dependencies into its fields. There is one Provider per dependency,
 * passed to the constructor or to create. injectMembers calls get() on each Provider once per
 * activity and writes each result through a static inject method that assigns one field directly.
 * Because of these direct assignments, those fields cannot be private. Each static method can also
 * be called alone to set a single field.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Eight providers, one per injected field of PopContentActivity.
 */
public final class PopContentActivity_MembersInjector implements MembersInjector<PopContentActivity> {
  private final Provider<PopConfig> popConfigProvider;

  private final Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  private final Provider<String> popUnitIdProvider;

  private final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  private final Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider;

  /**
   * Supplies an SdkFeedGame that ends up in the activity's buzzRoulette field.
   */
  private final Provider<SdkFeedGame> buzzRouletteProvider;

  private final Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  public PopContentActivity_MembersInjector(Provider<PopConfig> popConfigProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    this.popConfigProvider = popConfigProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.popUnitIdProvider = popUnitIdProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.overlayPermissionUseCaseProvider = overlayPermissionUseCaseProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
  }

  /**
   * Static factory that does nothing but call the constructor with the same eight providers in the
   * same order.
   */
  public static MembersInjector<PopContentActivity> create(
      Provider<PopConfig> popConfigProvider, Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    return new PopContentActivity_MembersInjector(popConfigProvider, pottoStateUseCaseProvider, 
        popEventTrackerProvider, popUnitIdProvider, feedViewModelFactoryProvider, 
        overlayPermissionUseCaseProvider, buzzRouletteProvider, toolbarMenuFactoryProvider);
  }

  /**
   * Overwrites the field with no checks, so a null argument leaves the field null.
   */
  public static void injectBuzzRoulette(PopContentActivity instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectFeedViewModelFactory(PopContentActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  public static void injectOverlayPermissionUseCase(PopContentActivity instance,
      OverlayPermissionUseCase overlayPermissionUseCase) {
    instance.overlayPermissionUseCase = overlayPermissionUseCase;
  }

  public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPopEventTracker(PopContentActivity instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  /**
   * The qualifier marks which String binding fills popUnitId.
   */
  @PopUnitId
  public static void injectPopUnitId(PopContentActivity instance, String popUnitId) {
    instance.popUnitId = popUnitId;
  }

  public static void injectPottoStateUseCase(PopContentActivity instance,
      PottoStateUseCase pottoStateUseCase) {
    instance.pottoStateUseCase = pottoStateUseCase;
  }

  public static void injectToolbarMenuFactory(PopContentActivity instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }

  /**
   * Every call to injectMembers calls get() on all eight providers, so whether an activity
   * receives a new or a shared object depends on how each provider is bound. The fields are
   * assigned in the order listed, starting with popConfig.
   */
  @Override
  public void injectMembers(PopContentActivity instance) {
    injectPopConfig(instance, popConfigProvider.get());
    injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectPopUnitId(instance, popUnitIdProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectOverlayPermissionUseCase(instance, overlayPermissionUseCaseProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
  }
}
