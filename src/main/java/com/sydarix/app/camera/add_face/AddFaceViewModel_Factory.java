/*
 * Builds AddFaceViewModel instances from three providers: the Application, the add-face API
 * service and the Glide request manager. get resolves every provider at call time and hands the
 * results to newInstance, which calls the view model's constructor. The static create and
 * newInstance let callers build the factory or the view model directly.
 */
package com.sydarix.app.camera.add_face;

import android.app.Application;

import com.sydarix.app.camera.add_face.network.AddFaceApiService;
import com.sydarix.app.common.GlideRequests;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFaceViewModel_Factory implements Factory<AddFaceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AddFaceApiService> addFaceApiServiceProvider;

  private final Provider<GlideRequests> glideAppProvider;

  public AddFaceViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AddFaceApiService> addFaceApiServiceProvider,
      Provider<GlideRequests> glideAppProvider) {
    this.applicationProvider = applicationProvider;
    this.addFaceApiServiceProvider = addFaceApiServiceProvider;
    this.glideAppProvider = glideAppProvider;
  }

  @Override
  public AddFaceViewModel get() {
    // The providers are queried in the constructor's argument order, and a new view model is built
    // on every call.
    return newInstance(applicationProvider.get(), addFaceApiServiceProvider.get(), glideAppProvider.get());
  }

  public static AddFaceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AddFaceApiService> addFaceApiServiceProvider,
      Provider<GlideRequests> glideAppProvider) {
    return new AddFaceViewModel_Factory(applicationProvider, addFaceApiServiceProvider, glideAppProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies construct the view model without going
   * through providers.
   */
  public static AddFaceViewModel newInstance(Application application,
      AddFaceApiService addFaceApiService, GlideRequests glideApp) {
    return new AddFaceViewModel(application, addFaceApiService, glideApp);
  }
}
