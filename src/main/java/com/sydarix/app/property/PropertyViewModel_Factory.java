/*
 * Builds PropertyViewModel objects. get() pulls an Application from the stored provider and passes
 * it to newInstance, which calls the constructor. newInstance also lets a caller that already has
 * an Application skip the provider.
 */
package com.sydarix.app.property;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyViewModel_Factory implements Factory<PropertyViewModel> {
  private final Provider<Application> applicationProvider;

  public PropertyViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PropertyViewModel get() {
    // No instance is cached, so each get() call constructs a new view model.
    return newInstance(applicationProvider.get());
  }

  public static PropertyViewModel_Factory create(Provider<Application> applicationProvider) {
    return new PropertyViewModel_Factory(applicationProvider);
  }

  public static PropertyViewModel newInstance(Application application) {
    return new PropertyViewModel(application);
  }
}
