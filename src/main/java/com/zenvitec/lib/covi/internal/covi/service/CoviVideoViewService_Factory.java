/*
 * Dagger Factory for CoviVideoViewService. Each call to get asks the held Provider for a
 * VastAdRepository and passes it to newInstance, which builds a new view service. The static
 * create wraps a provider, and newInstance builds a service directly from a repository.
 */
package com.zenvitec.lib.covi.internal.covi.service;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoviVideoViewService_Factory implements Factory<CoviVideoViewService> {
  public final Provider<VastAdRepository> repositoryProvider;

  public CoviVideoViewService_Factory(Provider<VastAdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CoviVideoViewService get() {
    // The provider is asked on every call, so whether services share one repository is decided by
    // how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static CoviVideoViewService_Factory create(Provider<VastAdRepository> repositoryProvider) {
    return new CoviVideoViewService_Factory(repositoryProvider);
  }

  public static CoviVideoViewService newInstance(VastAdRepository repository) {
    return new CoviVideoViewService(repository);
  }
}
