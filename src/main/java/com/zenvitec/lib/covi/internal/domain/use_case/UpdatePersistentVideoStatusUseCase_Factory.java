/*
 * Dagger Factory for UpdatePersistentVideoStatusUseCase. The use case needs a
 * PersistentVideoStatusRepository, which get takes from the held Provider on each call and hands
 * to newInstance, so every get builds a new use case. The static create wraps a provider, and
 * newInstance builds a use case straight from a repository.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePersistentVideoStatusUseCase_Factory implements Factory<UpdatePersistentVideoStatusUseCase> {
  public final Provider<PersistentVideoStatusRepository> repositoryProvider;

  public UpdatePersistentVideoStatusUseCase_Factory(
      Provider<PersistentVideoStatusRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdatePersistentVideoStatusUseCase get() {
    // The repository is fetched again on each call, so whether use cases share one repository
    // depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static UpdatePersistentVideoStatusUseCase_Factory create(
      Provider<PersistentVideoStatusRepository> repositoryProvider) {
    return new UpdatePersistentVideoStatusUseCase_Factory(repositoryProvider);
  }

  public static UpdatePersistentVideoStatusUseCase newInstance(
      PersistentVideoStatusRepository repository) {
    return new UpdatePersistentVideoStatusUseCase(repository);
  }
}
