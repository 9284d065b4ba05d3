/*
 * Static setters for ExternalAuthProviderTickerManager, one for each of its three @Inject use-case
 * fields.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;

/**
 * Dagger MembersInjector for ExternalAuthProviderTickerManager. It assigns each field directly, so
 * those fields must not be private.
 */
public final class ExternalAuthProviderTickerManager_MembersInjector {
  /**
   * Sets the current-provider use case with a plain field write, so calling it again replaces the
   * earlier instance.
   */
  public static void injectLoadExternalAuthCurrentProviderUseCase(ExternalAuthProviderTickerManager instance, LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }

  /**
   * Sets the increment use case. Java writes the lateinit backing field directly, so no Kotlin
   * setter runs.
   */
  public static void injectIncrementExternalAuthAdClickCountUseCase(ExternalAuthProviderTickerManager instance, IncrementExternalAuthAdClickCountUseCase incrementExternalAuthAdClickCountUseCase) {
    instance.incrementExternalAuthAdClickCountUseCase = incrementExternalAuthAdClickCountUseCase;
  }

  /**
   * Sets the click-count reader without a null check. A null written here would show up only
   * later, when Kotlin reads the field as uninitialised.
   */
  public static void injectLoadExternalAuthAdClickCountUseCase(ExternalAuthProviderTickerManager instance, LoadExternalAuthAdClickCountUseCase loadExternalAuthAdClickCountUseCase) {
    instance.loadExternalAuthAdClickCountUseCase = loadExternalAuthAdClickCountUseCase;
  }
}
