/*
 * Builds NotificationTimeViewModel instances from an Application and a SettingsApiService. get()
 * fetches one value from each provider and passes them to newInstance, which calls the
 * constructor, so every request creates a new view model. create just stores the providers.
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
public final class NotificationTimeViewModel_Factory implements Factory<NotificationTimeViewModel> {
  private final Provider<Application> applicationProvider;

  // The service object is supplied through this provider, and this factory never constructs it.
  private final Provider<SettingsApiService> settingsApiServiceProvider;

  public NotificationTimeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsApiServiceProvider = settingsApiServiceProvider;
  }

  @Override
  public NotificationTimeViewModel get() {
    // Both providers are consulted on every call, in constructor order: the application first,
    // then the settings API service.
    return newInstance(applicationProvider.get(), settingsApiServiceProvider.get());
  }

  public static NotificationTimeViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SettingsApiService> settingsApiServiceProvider) {
    return new NotificationTimeViewModel_Factory(applicationProvider, settingsApiServiceProvider);
  }

  public static NotificationTimeViewModel newInstance(Application application,
      SettingsApiService settingsApiService) {
    // The arguments reach the constructor unchanged, with no null check.
    return new NotificationTimeViewModel(application, settingsApiService);
  }
}
