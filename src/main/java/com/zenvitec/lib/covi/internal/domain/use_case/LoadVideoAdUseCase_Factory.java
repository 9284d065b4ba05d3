/*
 * Dagger Factory for LoadVideoAdUseCase. Each call to get asks the held Provider for a
 * VideoAdService and passes it to newInstance, which builds a new use case. The static create
 * wraps a provider, and newInstance builds directly from a service.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoAdService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadVideoAdUseCase_Factory implements Factory<LoadVideoAdUseCase> {
  public final Provider<VideoAdService> serviceProvider;

  public LoadVideoAdUseCase_Factory(Provider<VideoAdService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoadVideoAdUseCase get() {
    // The service is fetched again on each call, so its lifetime follows how that provider is
    // scoped.
    return newInstance(serviceProvider.get());
  }

  public static LoadVideoAdUseCase_Factory create(Provider<VideoAdService> serviceProvider) {
    return new LoadVideoAdUseCase_Factory(serviceProvider);
  }

  public static LoadVideoAdUseCase newInstance(VideoAdService service) {
    return new LoadVideoAdUseCase(service);
  }
}
