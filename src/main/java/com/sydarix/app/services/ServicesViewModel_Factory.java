/*
 * Builds ServicesViewModel instances from an Application and a FirebaseRemoteConfig. get() pulls
 * both values from their providers and hands them to newInstance, so each call constructs a new
 * view model. create only wires the two providers into a factory.
 */
package com.sydarix.app.services;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ServicesViewModel_Factory implements Factory<ServicesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ServicesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ServicesViewModel get() {
    // The arguments follow the constructor's order: application first, remote config second.
    return newInstance(applicationProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static ServicesViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ServicesViewModel_Factory(applicationProvider, firebaseRemoteConfigProvider);
  }

  public static ServicesViewModel newInstance(Application application,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    // No null check is made here, and the values go to the constructor as given.
    return new ServicesViewModel(application, firebaseRemoteConfig);
  }
}
