/*
 * Dagger Factory for ApplyPersistentVideoStatusUseCase. The use case needs a
 * PersistentVideoStatusRepository, which get takes from the held Provider on each call and passes
 * to newInstance, so every get builds a new use case. The static create wraps a provider, and
 * newInstance builds a use case directly from a repository.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyPersistentVideoStatusUseCase_Factory implements Factory<ApplyPersistentVideoStatusUseCase> {
  public final Provider<PersistentVideoStatusRepository> repositoryProvider;

  public ApplyPersistentVideoStatusUseCase_Factory(
      Provider<PersistentVideoStatusRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApplyPersistentVideoStatusUseCase get() {
    // The repository is fetched again on each call, so any sharing between use cases follows the
    // scope of the provider.
    return newInstance(repositoryProvider.get());
  }

  public static ApplyPersistentVideoStatusUseCase_Factory create(
      Provider<PersistentVideoStatusRepository> repositoryProvider) {
    return new ApplyPersistentVideoStatusUseCase_Factory(repositoryProvider);
  }

  public static ApplyPersistentVideoStatusUseCase newInstance(
      PersistentVideoStatusRepository repository) {
    return new ApplyPersistentVideoStatusUseCase(repository);
  }
}
