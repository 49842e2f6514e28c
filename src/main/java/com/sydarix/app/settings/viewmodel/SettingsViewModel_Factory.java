/*
 * Builds SettingsViewModel instances from an Application and a SettingsApiService. get() draws one
 * value from each provider and hands them to newInstance, which invokes the constructor, so each
 * request produces a new view model. create simply keeps the two providers.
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
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SettingsApiService> settingsApiServiceProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsApiServiceProvider = settingsApiServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are read on each call, in the same order as the constructor parameters.
    return newInstance(applicationProvider.get(), settingsApiServiceProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    return new SettingsViewModel_Factory(applicationProvider, settingsApiServiceProvider);
  }

  public static SettingsViewModel newInstance(Application application,
      SettingsApiService settingsApiService) {
    // The values are passed to the constructor as given, with no null check.
    return new SettingsViewModel(application, settingsApiService);
  }
}
