/*
 * Builds CreateFaceViewModel instances. get() resolves the Application and the create-face API
 * service from their providers, then passes both to newInstance, which invokes the constructor.
 * The factory holds no instance of its own, so each get() returns a new view model unless an outer
 * scope caches it.
 */
package com.sydarix.app.facelibrary;

import android.app.Application;

import com.sydarix.app.facelibrary.network.CreateFaceApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateFaceViewModel_Factory implements Factory<CreateFaceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CreateFaceApiService> createFaceApiServiceProvider;

  public CreateFaceViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CreateFaceApiService> createFaceApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.createFaceApiServiceProvider = createFaceApiServiceProvider;
  }

  @Override
  public CreateFaceViewModel get() {
    // Both providers are queried on every call, in argument order: application first, then the API
    // service.
    return newInstance(applicationProvider.get(), createFaceApiServiceProvider.get());
  }

  public static CreateFaceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CreateFaceApiService> createFaceApiServiceProvider) {
    return new CreateFaceViewModel_Factory(applicationProvider, createFaceApiServiceProvider);
  }

  public static CreateFaceViewModel newInstance(Application application,
      CreateFaceApiService createFaceApiService) {
    // Values pass straight to the constructor with no null check.
    return new CreateFaceViewModel(application, createFaceApiService);
  }
}
