/*
 * A static entry point for building ExternalAuthServiceApi. It hands the three session use cases
 * to ExtauthModule and refuses a null result.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;

import dagger.internal.Preconditions;

/**
 * Dagger provider method for ExtauthModule.provideExternalAuthServiceApi.
 */
public final class ExtauthModule_ProvideExternalAuthServiceApiFactory {
  /**
   * The parameters follow the module method's order: reset, cache, load. Each has a different
   * type, so passing them in the wrong order would not compile.
   */
  public static ExternalAuthServiceApi provideExternalAuthServiceApi(
      ResetExternalAuthSessionUseCase resetExternalAuthSessionUseCase,
      CacheExternalAuthSessionUseCase cacheExternalAuthSessionUseCase,
      LoadExternalAuthSessionUseCase loadExternalAuthSessionUseCase) {
    return Preconditions.checkNotNullFromProvides(ExtauthModule.INSTANCE.provideExternalAuthServiceApi(resetExternalAuthSessionUseCase, cacheExternalAuthSessionUseCase, loadExternalAuthSessionUseCase));
  }
}
