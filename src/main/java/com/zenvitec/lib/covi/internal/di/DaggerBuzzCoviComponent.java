/*
 * Wires BuzzCovi by calling the generated factories directly. Each use case gets a newly built
 * service or a repository handle, and the two singleton repositories are reached through the
 * module companion's provider factories. create() takes no module because every binding here is
 * static. Each accessor builds a fresh object graph on every call.
 */
package com.zenvitec.lib.covi.internal.di;

import android.content.Context;

import com.zenvitec.lib.covi.BuzzCovi;
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoAdService_Factory;
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoViewService_Factory;
import com.zenvitec.lib.covi.internal.domain.use_case.ApplyPersistentVideoStatusUseCase;
import com.zenvitec.lib.covi.internal.domain.use_case.ApplyPersistentVideoStatusUseCase_Factory;
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoAdUseCase;
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoAdUseCase_Factory;
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoViewUseCase;
import com.zenvitec.lib.covi.internal.domain.use_case.LoadVideoViewUseCase_Factory;
import com.zenvitec.lib.covi.internal.domain.use_case.UpdatePersistentVideoStatusUseCase;
import com.zenvitec.lib.covi.internal.domain.use_case.UpdatePersistentVideoStatusUseCase_Factory;

import kr.co.dorlaro.coviad.view.CoviAdPlayerView;

/**
 * Component for BuzzCovi. Nothing in it is scoped: each accessor builds new services and use
 * cases, which share state only through the module's process-wide in-memory repositories.
 */
public final class DaggerBuzzCoviComponent implements BuzzCoviComponent {
  /**
   * Only create() makes instances.
   */
  private DaggerBuzzCoviComponent() {
  }

  public static BuzzCoviComponent create() {
    return new DaggerBuzzCoviComponent();
  }

  @Override
  public void inject(BuzzCovi buzzCovi) {
    injectBuzzCovi(buzzCovi);
  }

  /**
   * This ad service and the view service below both receive the one VastAdInMemoryRepository
   * object.
   */
  private LoadVideoAdUseCase loadVideoAdUseCase() {
    return LoadVideoAdUseCase_Factory.newInstance(CoviVideoAdService_Factory.newInstance(BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory.providesVastAdInMemoryRepository()));
  }

  private LoadVideoViewUseCase<Context, CoviAdPlayerView> loadVideoViewUseCase() {
    return LoadVideoViewUseCase_Factory.newInstance(CoviVideoViewService_Factory.newInstance(BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory.providesVastAdInMemoryRepository()));
  }

  /**
   * The apply and update use cases get the same PersistentVideoStatusInMemoryRepository, so a
   * status saved through update is what apply loads for that key.
   */
  private ApplyPersistentVideoStatusUseCase applyPersistentVideoStatusUseCase() {
    return ApplyPersistentVideoStatusUseCase_Factory.newInstance(BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory.providesVideoStatusInMemoryRepository());
  }

  private UpdatePersistentVideoStatusUseCase updatePersistentVideoStatusUseCase() {
    return UpdatePersistentVideoStatusUseCase_Factory.newInstance(BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory.providesVideoStatusInMemoryRepository());
  }

  /**
   * Sets the four use-case members on an instance that already exists; BuzzCovi calls this from
   * its init block.
   */
  private BuzzCovi injectBuzzCovi(BuzzCovi instance) {
    // Injecting the same BuzzCovi again replaces all four fields with new use-case objects.
    instance.loadVideoAdUseCase = loadVideoAdUseCase();
    instance.loadVideoViewUseCase = loadVideoViewUseCase();
    instance.applyPersistentVideoStatusUseCase = applyPersistentVideoStatusUseCase();
    instance.updatePersistentVideoStatusUseCase = updatePersistentVideoStatusUseCase();
    return instance;
  }
}
