/*
 * Dagger Factory with no dependencies that supplies a VastAdInMemoryRepository. Calls to create
 * return one shared instance from InstanceHolder. Both get and the static method call
 * BuzzCoviModule.Companion.providesVastAdInMemoryRepository, and a null result is rejected with an
 * exception.
 */
package com.zenvitec.lib.covi.internal.di;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdInMemoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory implements Factory<VastAdInMemoryRepository> {
  @Override
  public VastAdInMemoryRepository get() {
    return providesVastAdInMemoryRepository();
  }

  public static BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VastAdInMemoryRepository providesVastAdInMemoryRepository() {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module method returns
    // null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(BuzzCoviModule.Companion.providesVastAdInMemoryRepository());
  }

  /**
   * INSTANCE is created when InstanceHolder is first used. The factory keeps no fields, so every
   * caller can share that single object.
   */
  public static final class InstanceHolder {
    public static final BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory INSTANCE = new BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory();
  }
}
