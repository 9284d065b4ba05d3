/*
 * Generic Dagger Factory for LoadVideoViewUseCase. The Context and View type parameters pass
 * through unchanged from the VideoViewService to the use case. Each call to get asks the held
 * Provider for a service and passes it to newInstance, which builds a new use case.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoViewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadVideoViewUseCase_Factory<Context, View> implements Factory<LoadVideoViewUseCase<Context, View>> {
  public final Provider<VideoViewService<Context, View>> serviceProvider;

  public LoadVideoViewUseCase_Factory(Provider<VideoViewService<Context, View>> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoadVideoViewUseCase<Context, View> get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * This method declares its own Context and View type parameters because a static method cannot
   * use the class's type parameters.
   */
  public static <Context, View> LoadVideoViewUseCase_Factory<Context, View> create(
      Provider<VideoViewService<Context, View>> serviceProvider) {
    return new LoadVideoViewUseCase_Factory<Context, View>(serviceProvider);
  }

  public static <Context, View> LoadVideoViewUseCase<Context, View> newInstance(
      VideoViewService<Context, View> service) {
    return new LoadVideoViewUseCase<Context, View>(service);
  }
}
