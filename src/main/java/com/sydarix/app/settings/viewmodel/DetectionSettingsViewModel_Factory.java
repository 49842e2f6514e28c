/*
 * Builds DetectionSettingsViewModel instances from an Application and a SettingsApiService. get()
 * takes one value from each provider and passes them to newInstance, which calls the constructor,
 * so each request yields a new view model. create only stores the two providers.
 */
package com.sydarix.app.settings.viewmodel;

import android.app.Application;

import com.sydarix.app.settings.network.SettingsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DetectionSettingsViewModel_Factory implements Factory<DetectionSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  // The service object comes from this provider, and this factory does not build it.
  private final Provider<SettingsApiService> settingsApiServiceProvider;

  public DetectionSettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsApiServiceProvider = settingsApiServiceProvider;
  }

  @Override
  public DetectionSettingsViewModel get() {
    // Both providers are queried on each call, in constructor order: the application, then the
    // settings API service.
    return newInstance(applicationProvider.get(), settingsApiServiceProvider.get());
  }

  public static DetectionSettingsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    return new DetectionSettingsViewModel_Factory(applicationProvider, settingsApiServiceProvider);
  }

  public static DetectionSettingsViewModel newInstance(Application application,
      SettingsApiService settingsApiService) {
    // The arguments pass straight through without a null check.
    return new DetectionSettingsViewModel(application, settingsApiService);
  }
}
