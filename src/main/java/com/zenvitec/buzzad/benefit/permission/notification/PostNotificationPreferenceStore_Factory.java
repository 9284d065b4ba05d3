/*
 * Builds the post-notification preference store from a provider of shared preferences, creating a
 * new store on every get() call.
 */
package com.zenvitec.buzzad.benefit.permission.notification;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostNotificationPreferenceStore_Factory implements Factory<PostNotificationPreferenceStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PostNotificationPreferenceStore_Factory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PostNotificationPreferenceStore get() {
    // Asks the provider each time, so the store only shares a preferences object if the provider
    // itself returns the same one.
    return newInstance(preferencesProvider.get());
  }

  public static PostNotificationPreferenceStore_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PostNotificationPreferenceStore_Factory(preferencesProvider);
  }

  public static PostNotificationPreferenceStore newInstance(SharedPreferences preferences) {
    return new PostNotificationPreferenceStore(preferences);
  }
}
