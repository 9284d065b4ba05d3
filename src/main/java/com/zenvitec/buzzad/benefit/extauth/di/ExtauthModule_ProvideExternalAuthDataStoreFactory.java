/*
 * A static entry point for building the extauth DataStore. It forwards to the module and refuses a
 * null result.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Preconditions;

/**
 * Dagger provider method for ExtauthModule.provideExternalAuthDataStore.
 */
public final class ExtauthModule_ProvideExternalAuthDataStoreFactory {
  public static DataStore provideExternalAuthDataStore(Context context) {
    // Goes through INSTANCE because ExtauthModule is a Kotlin object. checkNotNullFromProvides
    // throws on a null result.
    return Preconditions.checkNotNullFromProvides(ExtauthModule.INSTANCE.provideExternalAuthDataStore(context));
  }
}
