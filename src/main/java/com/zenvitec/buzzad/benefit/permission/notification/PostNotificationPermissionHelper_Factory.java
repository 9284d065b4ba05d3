/*
 * Builds the post-notification permission helper from three providers: the context, the preference
 * store and the permission component. get() asks each provider again on every call, so each call
 * constructs a new helper. create() and the constructor are equivalent ways to make the factory.
 * newInstance() builds a helper directly from ready values without any provider.
 */
package com.zenvitec.buzzad.benefit.permission.notification;

import android.content.Context;

import com.zenvitec.permission.BuzzPermission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostNotificationPermissionHelper_Factory implements Factory<PostNotificationPermissionHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PostNotificationPreferenceStore> postNotificationPreferenceStoreProvider;

  private final Provider<BuzzPermission> buzzPermissionProvider;

  public PostNotificationPermissionHelper_Factory(Provider<Context> contextProvider,
      Provider<PostNotificationPreferenceStore> postNotificationPreferenceStoreProvider,
      Provider<BuzzPermission> buzzPermissionProvider) {
    this.contextProvider = contextProvider;
    this.postNotificationPreferenceStoreProvider = postNotificationPreferenceStoreProvider;
    this.buzzPermissionProvider = buzzPermissionProvider;
  }

  @Override
  public PostNotificationPermissionHelper get() {
    // Provider order matches the helper constructor's parameter order: context, preference store,
    // permission. No instance is reused between calls.
    return newInstance(contextProvider.get(), postNotificationPreferenceStoreProvider.get(), buzzPermissionProvider.get());
  }

  public static PostNotificationPermissionHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<PostNotificationPreferenceStore> postNotificationPreferenceStoreProvider,
      Provider<BuzzPermission> buzzPermissionProvider) {
    // Same as the public constructor; the static form lets callers build the factory without
    // naming the class twice.
    return new PostNotificationPermissionHelper_Factory(contextProvider, postNotificationPreferenceStoreProvider, buzzPermissionProvider);
  }

  public static PostNotificationPermissionHelper newInstance(Context context,
      PostNotificationPreferenceStore postNotificationPreferenceStore,
      BuzzPermission buzzPermission) {
    return new PostNotificationPermissionHelper(context, postNotificationPreferenceStore, buzzPermission);
  }
}
