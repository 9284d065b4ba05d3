/*
 * Wires the external-auth provider and ticker managers by building their use cases on demand and
 * setting them into the managers' fields. The chain for each use case runs from a use case, to a
 * repository, to local datasources over the data store from the context, plus, for the
 * current-provider lookup, a remote datasource over the service API. Nothing is cached in this
 * component. Each inject call, and each helper call inside it, constructs a fresh object graph, so
 * two managers never share a use case or repository instance from here. The component is obtained
 * through factory(), which requires a non-null context.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAdClickCountRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthDataStoreFactory;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthServiceApiFactory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Holds only the context. Every dependency is assembled by the private methods below at the moment
 * it is needed.
 */
public final class DaggerExtauthProviderComponent implements ExtauthProviderComponent {
  /**
   * Handed to the data store provider on every dataStore() call. It is the only external input
   * this component receives.
   */
  private final Context context;

  private final DaggerExtauthProviderComponent self;

  /**
   * Private, so construction goes through Factory, which rejects a null context first.
   */
  private DaggerExtauthProviderComponent(Context contextParam) {
    self = this;
    this.context = contextParam;
  }

  public static ExtauthProviderComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(ExternalAuthProviderManager externalAuthProviderManager) {
    injectExternalAuthProviderManager(externalAuthProviderManager);
  }

  @Override
  public void inject(
      ExternalAuthProviderTickerManager externalAuthProviderTickerManager) {
    injectExternalAuthProviderTickerManager(externalAuthProviderTickerManager);
  }

  /**
   * Called once per local datasource built, for example four times while injecting the ticker
   * manager. Whether those calls share one store depends on the module provider, not on this
   * class.
   */
  private DataStore dataStore() {
    return ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context);
  }

  private ResetExternalAuthSessionUseCase resetExternalAuthSessionUseCase() {
    return new ResetExternalAuthSessionUseCase(sessionRepository());
  }

  /**
   * Returns a new repository over a new local datasource on each call. So the reset, cache and
   * load session use cases each end up with their own repository instance.
   */
  private ExternalAuthSessionRepositoryImpl sessionRepository() {
    return new ExternalAuthSessionRepositoryImpl(sessionLocalDatasource());
  }

  private ExternalAuthSessionLocalDatasource sessionLocalDatasource() {
    return new ExternalAuthSessionLocalDatasource(dataStore());
  }

  private CacheExternalAuthSessionUseCase cacheExternalAuthSessionUseCase() {
    return new CacheExternalAuthSessionUseCase(sessionRepository());
  }

  private LoadExternalAuthSessionUseCase loadExternalAuthSessionUseCase() {
    return new LoadExternalAuthSessionUseCase(sessionRepository());
  }

  /**
   * One call builds three session use cases and passes them to the module provider. Tracing it
   * gives three session repositories, three session local datasources and three dataStore() calls
   * before the API object exists.
   */
  private ExternalAuthServiceApi externalAuthServiceApi() {
    return ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(resetExternalAuthSessionUseCase(), cacheExternalAuthSessionUseCase(), loadExternalAuthSessionUseCase());
  }

  private ExternalAuthProviderRemoteDatasource externalAuthProviderRemoteDatasource() {
    return new ExternalAuthProviderRemoteDatasource(externalAuthServiceApi());
  }

  private ExternalAuthProviderLocalDatasource externalAuthProviderLocalDatasource() {
    return new ExternalAuthProviderLocalDatasource(dataStore());
  }

  /**
   * Combines the remote datasource (which builds a whole service API) with a local datasource over
   * the data store.
   */
  private ExternalAuthProviderRepositoryImpl externalAuthProviderRepositoryImpl() {
    return new ExternalAuthProviderRepositoryImpl(externalAuthProviderRemoteDatasource(), externalAuthProviderLocalDatasource());
  }

  private LoadExternalAuthCurrentProviderUseCase loadExternalAuthCurrentProviderUseCase() {
    return new LoadExternalAuthCurrentProviderUseCase(externalAuthProviderRepositoryImpl());
  }

  private ExternalAuthAccountIdLocalDatasource externalAuthAccountIdLocalDatasource() {
    return new ExternalAuthAccountIdLocalDatasource(dataStore());
  }

  private ExternalAuthAccountIdRepositoryImpl externalAuthAccountIdRepositoryImpl() {
    return new ExternalAuthAccountIdRepositoryImpl(externalAuthAccountIdLocalDatasource());
  }

  private LoadExternalAuthAccountIdUseCase loadExternalAuthAccountIdUseCase() {
    return new LoadExternalAuthAccountIdUseCase(externalAuthAccountIdRepositoryImpl());
  }

  /**
   * The increment and load click-count use cases each get a separate repository and datasource.
   * Any count they share must come through the underlying data store.
   */
  private IncrementExternalAuthAdClickCountUseCase incrementExternalAuthAdClickCountUseCase(
      ) {
    return new IncrementExternalAuthAdClickCountUseCase(externalAuthAdClickCountRepositoryImpl());
  }

  private ExternalAuthAdClickCountRepositoryImpl externalAuthAdClickCountRepositoryImpl() {
    return new ExternalAuthAdClickCountRepositoryImpl(externalAuthAdClickCountLocalDatasource());
  }

  private ExternalAuthAdClickCountLocalDatasource externalAuthAdClickCountLocalDatasource() {
    return new ExternalAuthAdClickCountLocalDatasource(dataStore());
  }

  private LoadExternalAuthAdClickCountUseCase loadExternalAuthAdClickCountUseCase(
      ) {
    return new LoadExternalAuthAdClickCountUseCase(externalAuthAdClickCountRepositoryImpl());
  }

  /**
   * Sets the current-provider and account-id use cases through the members-injector helpers. The
   * returned instance is ignored by inject().
   */
  private ExternalAuthProviderManager injectExternalAuthProviderManager(
      ExternalAuthProviderManager instance) {
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCase());
    ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(instance, loadExternalAuthAccountIdUseCase());
    return instance;
  }

  /**
   * Sets three fields. The current-provider use case here is a different instance from the one
   * given to the provider manager, because each helper call rebuilds it.
   */
  private ExternalAuthProviderTickerManager injectExternalAuthProviderTickerManager(
      ExternalAuthProviderTickerManager instance) {
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, loadExternalAuthCurrentProviderUseCase());
    ExternalAuthProviderTickerManager_MembersInjector.injectIncrementExternalAuthAdClickCountUseCase(instance, incrementExternalAuthAdClickCountUseCase());
    ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthAdClickCountUseCase(instance, loadExternalAuthAdClickCountUseCase());
    return instance;
  }

  /**
   * Only way to create the component. The single create method checks its argument before the
   * private constructor runs.
   */
  private static final class Factory implements ExtauthProviderComponent.Factory {
    @Override
    public ExtauthProviderComponent create(Context context) {
      // Throws NullPointerException for a null context, so dataStore() can rely on a non-null
      // context later.
      Preconditions.checkNotNull(context);
      return new DaggerExtauthProviderComponent(context);
    }
  }
}
