/*
 * Fills three fields of a NewBottomBarActivity. The constructor or create() stores one provider
 * per field, and injectMembers draws one value from each provider and writes it through the
 * matching static inject method. The fields are assigned directly, so they must not be private to
 * the activity. Until injectMembers runs, those fields hold only what the activity set itself.
 */
package com.sydarix.app.bottombar.activity;

import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewBottomBarActivity_MembersInjector implements MembersInjector<NewBottomBarActivity> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<FirebaseInstanceId> fcmInstanceIdProvider;

  private final Provider<NewBottomBarViewModel> newBottomBarViewModelProvider;

  public NewBottomBarActivity_MembersInjector(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseInstanceId> fcmInstanceIdProvider,
      Provider<NewBottomBarViewModel> newBottomBarViewModelProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.fcmInstanceIdProvider = fcmInstanceIdProvider;
    this.newBottomBarViewModelProvider = newBottomBarViewModelProvider;
  }

  public static MembersInjector<NewBottomBarActivity> create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FirebaseInstanceId> fcmInstanceIdProvider,
      Provider<NewBottomBarViewModel> newBottomBarViewModelProvider) {
    return new NewBottomBarActivity_MembersInjector(firebaseRemoteConfigProvider, fcmInstanceIdProvider, newBottomBarViewModelProvider);
  }

  @Override
  public void injectMembers(NewBottomBarActivity instance) {
    // Fields are set in declaration order: remote config, instance ID, then view model. Each
    // provider is queried once per injection, so whether repeated injections share objects depends
    // on how the providers are scoped.
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectFcmInstanceId(instance, fcmInstanceIdProvider.get());
    injectNewBottomBarViewModel(instance, newBottomBarViewModelProvider.get());
  }

  /**
   * Each static inject method sets a single field from a value the caller already has, with no
   * providers or injector involved.
   */
  public static void injectFirebaseRemoteConfig(NewBottomBarActivity instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectFcmInstanceId(NewBottomBarActivity instance,
      FirebaseInstanceId fcmInstanceId) {
    instance.fcmInstanceId = fcmInstanceId;
  }

  public static void injectNewBottomBarViewModel(NewBottomBarActivity instance,
      NewBottomBarViewModel newBottomBarViewModel) {
    instance.newBottomBarViewModel = newBottomBarViewModel;
  }
}
