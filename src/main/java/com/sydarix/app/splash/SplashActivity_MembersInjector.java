/*
 * Injects a SplashActivity with FirebaseAuth, its SplashViewModel and FirebaseRemoteConfig, each
 * from a provider stored at construction. Unlike the SOS fragment injectors, nothing is delegated
 * to a base-class injector, so all three fields are set here. injectMembers fetches from each
 * provider once per call, in the order auth, view model, remote config.
 */
package com.sydarix.app.splash;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<SplashViewModel> splashViewModelProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public SplashActivity_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<SplashViewModel> splashViewModelProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.splashViewModelProvider = splashViewModelProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<SplashViewModel> splashViewModelProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new SplashActivity_MembersInjector(firebaseAuthProvider, splashViewModelProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each field is assigned as soon as its value is fetched, so if a later provider throws, the
    // earlier fields remain set on the activity.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectSplashViewModel(instance, splashViewModelProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  /**
   * Each helper writes one field directly, so a caller can set a single dependency without
   * touching the other two.
   */
  public static void injectFirebaseAuth(SplashActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectSplashViewModel(SplashActivity instance,
      SplashViewModel splashViewModel) {
    // Overwrites any view model already stored on the activity; calling injectMembers twice
    // replaces it with whatever the provider returns the second time.
    instance.splashViewModel = splashViewModel;
  }

  public static void injectFirebaseRemoteConfig(SplashActivity instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
