/*
 * Dagger Factory with no dependencies that supplies a PersistentVideoStatusInMemoryRepository.
 * Calls to create return one shared instance held in InstanceHolder. Both get and the static
 * method call BuzzCoviModule.Companion.providesVideoStatusInMemoryRepository, and if the module
 * returns null, an exception is thrown.
 */
package com.zenvitec.lib.covi.internal.di;

import com.zenvitec.lib.covi.internal.covi.repository.PersistentVideoStatusInMemoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory implements Factory<PersistentVideoStatusInMemoryRepository> {
  @Override
  public PersistentVideoStatusInMemoryRepository get() {
    return providesVideoStatusInMemoryRepository();
  }

  public static BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersistentVideoStatusInMemoryRepository providesVideoStatusInMemoryRepository() {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a missing repository fails here instead of later.
    return Preconditions.checkNotNullFromProvides(BuzzCoviModule.Companion.providesVideoStatusInMemoryRepository());
  }

  /**
   * The holder is loaded on first use and creates the single instance at that point. Sharing it is
   * fine because the factory stores nothing.
   */
  public static final class InstanceHolder {
    public static final BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory INSTANCE = new BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory();
  }
}
