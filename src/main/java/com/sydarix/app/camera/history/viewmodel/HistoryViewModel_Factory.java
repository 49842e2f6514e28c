/*
 * Builds HistoryViewModel instances for Dagger from an Application supplied by a provider. get()
 * resolves the Application and passes it to the static newInstance, which calls the constructor.
 */
package com.sydarix.app.camera.history.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<Application> applicationProvider;

  public HistoryViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Each call constructs a new view model; no instance is kept here.
    return newInstance(applicationProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<Application> applicationProvider) {
    return new HistoryViewModel_Factory(applicationProvider);
  }

  /**
   * Usable without a factory when an Application is already in hand.
   */
  public static HistoryViewModel newInstance(Application application) {
    return new HistoryViewModel(application);
  }
}
