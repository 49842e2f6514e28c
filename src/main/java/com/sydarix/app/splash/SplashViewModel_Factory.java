/*
 * Creates SplashViewModel from ten dependencies: the Application, FirebaseAuth, six API services,
 * the App56Database and FirebaseRemoteConfig. Each is held as a provider from construction. get()
 * calls every provider once, in constructor-parameter order, and passes the results to
 * newInstance, which invokes the SplashViewModel constructor. Nothing is cached, so each get()
 * returns a new view model; whether its dependencies are shared with other objects depends on how
 * the providers are bound.
 */
package com.sydarix.app.splash;

import android.app.Application;

import com.sydarix.app.authentication.network.TemporaryTokenApiService;
import com.sydarix.app.authentication.network.ValidatePhoneApiService;
import com.sydarix.app.bottombar.network.LogoutApiService;
import com.sydarix.app.common.network.AddReferralApiService;
import com.sydarix.app.common.network.RefreshApiService;
import com.sydarix.app.common.network.UserProfileApiService;
import com.sydarix.app.localdb.App56Database;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider;

  private final Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider;

  private final Provider<UserProfileApiService> userProfileApiServiceProvider;

  private final Provider<AddReferralApiService> addReferralApiServiceProvider;

  private final Provider<RefreshApiService> refreshApiServiceProvider;

  private final Provider<App56Database> app56DatabaseProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<LogoutApiService> logoutApiServiceProvider;

  /**
   * Every parameter has a distinct Provider type, so passing two of them in the wrong order fails
   * to compile rather than silently swapping dependencies.
   */
  public SplashViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider,
      Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider,
      Provider<UserProfileApiService> userProfileApiServiceProvider,
      Provider<AddReferralApiService> addReferralApiServiceProvider,
      Provider<RefreshApiService> refreshApiServiceProvider,
      Provider<App56Database> app56DatabaseProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LogoutApiService> logoutApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.temporaryTokenApiServiceProvider = temporaryTokenApiServiceProvider;
    this.validatePhoneApiServiceProvider = validatePhoneApiServiceProvider;
    this.userProfileApiServiceProvider = userProfileApiServiceProvider;
    this.addReferralApiServiceProvider = addReferralApiServiceProvider;
    this.refreshApiServiceProvider = refreshApiServiceProvider;
    this.app56DatabaseProvider = app56DatabaseProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.logoutApiServiceProvider = logoutApiServiceProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are called left to right in one expression; if one throws, the later ones are
    // never called and no view model is built. The argument order must follow newInstance's
    // parameter list, and because all ten types differ, the compiler rejects any misordering.
    return newInstance(applicationProvider.get(), firebaseAuthProvider.get(), temporaryTokenApiServiceProvider.get(), validatePhoneApiServiceProvider.get(), userProfileApiServiceProvider.get(), addReferralApiServiceProvider.get(), refreshApiServiceProvider.get(), app56DatabaseProvider.get(), firebaseRemoteConfigProvider.get(), logoutApiServiceProvider.get());
  }

  /**
   * Static alternative to the constructor with the same ten parameters in the same order; it adds
   * no checks of its own.
   */
  public static SplashViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider,
      Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider,
      Provider<UserProfileApiService> userProfileApiServiceProvider,
      Provider<AddReferralApiService> addReferralApiServiceProvider,
      Provider<RefreshApiService> refreshApiServiceProvider,
      Provider<App56Database> app56DatabaseProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LogoutApiService> logoutApiServiceProvider) {
    return new SplashViewModel_Factory(applicationProvider, firebaseAuthProvider, temporaryTokenApiServiceProvider, validatePhoneApiServiceProvider, userProfileApiServiceProvider, addReferralApiServiceProvider, refreshApiServiceProvider, app56DatabaseProvider, firebaseRemoteConfigProvider, logoutApiServiceProvider);
  }

  /**
   * Builds a SplashViewModel straight from already-resolved values, bypassing the providers. The
   * values reach the constructor unchanged and in the same order, so a null argument is passed
   * through as it is.
   */
  public static SplashViewModel newInstance(Application application, FirebaseAuth firebaseAuth,
      TemporaryTokenApiService temporaryTokenApiService,
      ValidatePhoneApiService validatePhoneApiService,
      UserProfileApiService userProfileApiService,
      AddReferralApiService addReferralApiService, RefreshApiService refreshApiService,
      App56Database app56Database, FirebaseRemoteConfig firebaseRemoteConfig,
      LogoutApiService logoutApiService) {
    return new SplashViewModel(application, firebaseAuth, temporaryTokenApiService, validatePhoneApiService, userProfileApiService, addReferralApiService, refreshApiService, app56Database, firebaseRemoteConfig, logoutApiService);
  }
}
