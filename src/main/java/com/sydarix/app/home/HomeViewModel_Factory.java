/*
 * Creates HomeViewModel objects for Dagger from three providers: the Application, a
 * HomeApiService, and a GlideRequests. Each get reads all three providers and constructs a new
 * view model.
 */
package com.sydarix.app.home;

import android.app.Application;

import com.sydarix.app.common.GlideRequests;
import com.sydarix.app.home.network.HomeApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeApiService> homeApiServiceProvider;

  /**
   * The view model receives GlideRequests, while HomeFragment_MembersInjector gives the fragment a
   * RequestManager.
   */
  private final Provider<GlideRequests> glideAppProvider;

  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<GlideRequests> glideAppProvider) {
    this.applicationProvider = applicationProvider;
    this.homeApiServiceProvider = homeApiServiceProvider;
    this.glideAppProvider = glideAppProvider;
  }

  @Override
  public HomeViewModel get() {
    // Arguments are fetched in constructor order.
    return newInstance(applicationProvider.get(), homeApiServiceProvider.get(), glideAppProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeApiService> homeApiServiceProvider,
      Provider<GlideRequests> glideAppProvider) {
    return new HomeViewModel_Factory(applicationProvider, homeApiServiceProvider, glideAppProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies.
   */
  public static HomeViewModel newInstance(Application application,
      HomeApiService homeApiService, GlideRequests glideApp) {
    return new HomeViewModel(application, homeApiService, glideApp);
  }
}
