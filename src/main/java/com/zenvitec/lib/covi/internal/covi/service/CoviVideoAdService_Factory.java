/*
 * Dagger Factory for CoviVideoAdService. Each call to get asks the held Provider for a
 * VastAdRepository and passes it to newInstance, which builds a new service. The static create
 * wraps a provider, and newInstance can also be called directly with a repository.
 */
package com.zenvitec.lib.covi.internal.covi.service;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoviVideoAdService_Factory implements Factory<CoviVideoAdService> {
  public final Provider<VastAdRepository> repositoryProvider;

  public CoviVideoAdService_Factory(Provider<VastAdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CoviVideoAdService get() {
    // The provider is asked on every call, so whether the services share one repository depends on
    // how that provider is scoped, not on this class.
    return newInstance(repositoryProvider.get());
  }

  public static CoviVideoAdService_Factory create(Provider<VastAdRepository> repositoryProvider) {
    return new CoviVideoAdService_Factory(repositoryProvider);
  }

  public static CoviVideoAdService newInstance(VastAdRepository repository) {
    return new CoviVideoAdService(repository);
  }
}
