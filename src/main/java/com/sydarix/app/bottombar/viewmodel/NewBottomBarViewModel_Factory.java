/*
 * Builds NewBottomBarViewModel instances from twelve dependencies. The constructor or create()
 * stores one provider per dependency. get() resolves every provider and passes the values to
 * newInstance, which calls the view model constructor. The providers are only held until get()
 * runs, so building this factory creates no application, database, Firebase or API objects.
 */
package com.sydarix.app.bottombar.viewmodel;

import android.app.Application;

import com.Player.web.websocket.ClientCore;
import com.sydarix.app.bottombar.network.BeatReportApiService;
import com.sydarix.app.bottombar.network.FcmTokenApiService;
import com.sydarix.app.bottombar.network.LogoutApiService;
import com.sydarix.app.bottombar.network.TokenApiService;
import com.sydarix.app.bottombar.network.UpgradeApiService;
import com.sydarix.app.bottombar.network.VisitorApiService;
import com.sydarix.app.common.network.RefreshApiService;
import com.sydarix.app.common.network.UserProfileApiService;
import com.sydarix.app.localdb.App56Database;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewBottomBarViewModel_Factory implements Factory<NewBottomBarViewModel> {
  /**
   * Each provider field matches one view model constructor parameter. Adding a dependency means
   * adding a field here, a parameter to both the constructor and create(), and an argument to
   * get() and newInstance in the same position.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<TokenApiService> tokenApiServiceProvider;

  private final Provider<FcmTokenApiService> fcmTokenApiServiceProvider;

  private final Provider<UserProfileApiService> userProfileApiServiceProvider;

  private final Provider<App56Database> app56DatabaseProvider;

  /**
   * The field is named sdkClientCore but holds a ClientCore provider; its value becomes the
   * seventh constructor argument.
   */
  private final Provider<ClientCore> sdkClientCoreProvider;

  private final Provider<UpgradeApiService> upgradeApiServiceProvider;

  private final Provider<LogoutApiService> logoutApiServiceProvider;

  private final Provider<RefreshApiService> refreshApiServiceProvider;

  private final Provider<BeatReportApiService> beatReportApiServiceProvider;

  private final Provider<VisitorApiService> visitorApiServiceProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that cannot build its value
   * fails only when get() runs.
   */
  public NewBottomBarViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TokenApiService> tokenApiServiceProvider,
      Provider<FcmTokenApiService> fcmTokenApiServiceProvider,
      Provider<UserProfileApiService> userProfileApiServiceProvider,
      Provider<App56Database> app56DatabaseProvider,
      Provider<ClientCore> sdkClientCoreProvider,
      Provider<UpgradeApiService> upgradeApiServiceProvider,
      Provider<LogoutApiService> logoutApiServiceProvider,
      Provider<RefreshApiService> refreshApiServiceProvider,
      Provider<BeatReportApiService> beatReportApiServiceProvider,
      Provider<VisitorApiService> visitorApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.tokenApiServiceProvider = tokenApiServiceProvider;
    this.fcmTokenApiServiceProvider = fcmTokenApiServiceProvider;
    this.userProfileApiServiceProvider = userProfileApiServiceProvider;
    this.app56DatabaseProvider = app56DatabaseProvider;
    this.sdkClientCoreProvider = sdkClientCoreProvider;
    this.upgradeApiServiceProvider = upgradeApiServiceProvider;
    this.logoutApiServiceProvider = logoutApiServiceProvider;
    this.refreshApiServiceProvider = refreshApiServiceProvider;
    this.beatReportApiServiceProvider = beatReportApiServiceProvider;
    this.visitorApiServiceProvider = visitorApiServiceProvider;
  }

  @Override
  public NewBottomBarViewModel get() {
    // Providers are resolved left to right in parameter order, once per call. Nothing here caches
    // the view model, so two get() calls build two view models, though their dependencies may be
    // shared if those providers are scoped. An exception from any provider stops the call before
    // the constructor runs.
    return newInstance(applicationProvider.get(), firebaseAuthProvider.get(), tokenApiServiceProvider.get(), fcmTokenApiServiceProvider.get(), userProfileApiServiceProvider.get(), app56DatabaseProvider.get(), sdkClientCoreProvider.get(), upgradeApiServiceProvider.get(), logoutApiServiceProvider.get(), refreshApiServiceProvider.get(), beatReportApiServiceProvider.get(), visitorApiServiceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static NewBottomBarViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<TokenApiService> tokenApiServiceProvider,
      Provider<FcmTokenApiService> fcmTokenApiServiceProvider,
      Provider<UserProfileApiService> userProfileApiServiceProvider,
      Provider<App56Database> app56DatabaseProvider,
      Provider<ClientCore> sdkClientCoreProvider,
      Provider<UpgradeApiService> upgradeApiServiceProvider,
      Provider<LogoutApiService> logoutApiServiceProvider,
      Provider<RefreshApiService> refreshApiServiceProvider,
      Provider<BeatReportApiService> beatReportApiServiceProvider,
      Provider<VisitorApiService> visitorApiServiceProvider) {
    return new NewBottomBarViewModel_Factory(applicationProvider, firebaseAuthProvider, tokenApiServiceProvider, fcmTokenApiServiceProvider, userProfileApiServiceProvider, app56DatabaseProvider, sdkClientCoreProvider, upgradeApiServiceProvider, logoutApiServiceProvider, refreshApiServiceProvider, beatReportApiServiceProvider, visitorApiServiceProvider);
  }

  /**
   * Builds the view model from values the caller already holds, with no providers involved. Unlike
   * the module factories there is no null check, because a constructor call cannot yield null. All
   * twelve parameter types differ, so passing arguments in the wrong order fails to compile
   * instead of mixing up services.
   */
  public static NewBottomBarViewModel newInstance(Application application, FirebaseAuth firebaseAuth,
      TokenApiService tokenApiService, FcmTokenApiService fcmTokenApiService,
      UserProfileApiService userProfileApiService, App56Database app56Database,
      ClientCore sdkClientCore, UpgradeApiService upgradeApiService,
      LogoutApiService logoutApiService, RefreshApiService refreshApiService,
      BeatReportApiService beatReportApiService, VisitorApiService visitorApiService) {
    return new NewBottomBarViewModel(application, firebaseAuth, tokenApiService, fcmTokenApiService, userProfileApiService, app56Database, sdkClientCore, upgradeApiService, logoutApiService, refreshApiService, beatReportApiService, visitorApiService);
  }
}
