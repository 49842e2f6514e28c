/*
 * Creates a new HelpViewModel for each get call, passing it the Application taken from the stored
 * provider; create builds the factory and newInstance builds the view model directly from an
 * Application.
 */
package com.sydarix.app.help;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final Provider<Application> applicationProvider;

  public HelpViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HelpViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static HelpViewModel_Factory create(Provider<Application> applicationProvider) {
    return new HelpViewModel_Factory(applicationProvider);
  }

  public static HelpViewModel newInstance(Application application) {
    return new HelpViewModel(application);
  }
}
