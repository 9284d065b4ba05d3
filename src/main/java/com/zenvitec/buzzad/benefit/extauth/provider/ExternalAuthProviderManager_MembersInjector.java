/*
 * Static setters for ExternalAuthProviderManager, one for each of its two @Inject use-case fields.
 */
package com.zenvitec.buzzad.benefit.extauth.provider;

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;

/**
 * Dagger MembersInjector for ExternalAuthProviderManager. It assigns each field directly, so those fields must not be
 * private.
 */
public final class ExternalAuthProviderManager_MembersInjector {
  /**
   * A plain field write with no null check; calling it again replaces the earlier instance.
   */
  public static void injectLoadExternalAuthCurrentProviderUseCase(ExternalAuthProviderManager instance, LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase) {
    instance.loadExternalAuthCurrentProviderUseCase = loadExternalAuthCurrentProviderUseCase;
  }

  /**
   * Java writes the lateinit backing field directly, so no Kotlin setter or initialisation check
   * runs.
   */
  public static void injectLoadExternalAuthAccountIdUseCase(ExternalAuthProviderManager instance, LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase) {
    instance.loadExternalAuthAccountIdUseCase = loadExternalAuthAccountIdUseCase;
  }
}
