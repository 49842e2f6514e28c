/*
 * Sets AreaActivity's areaViewModel field from a provider. injectMembers asks the provider for a
 * value each time it runs and passes it to the static setter. The setter assigns the field
 * directly, so the field must be visible from this package.
 */
package com.sydarix.app.area;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaActivity_MembersInjector implements MembersInjector<AreaActivity> {
  private final Provider<AreaViewModel> areaViewModelProvider;

  public AreaActivity_MembersInjector(Provider<AreaViewModel> areaViewModelProvider) {
    this.areaViewModelProvider = areaViewModelProvider;
  }

  public static MembersInjector<AreaActivity> create(Provider<AreaViewModel> areaViewModelProvider) {
    return new AreaActivity_MembersInjector(areaViewModelProvider);
  }

  @Override
  public void injectMembers(AreaActivity instance) {
    injectAreaViewModel(instance, areaViewModelProvider.get());
  }

  public static void injectAreaViewModel(AreaActivity instance, AreaViewModel areaViewModel) {
    instance.areaViewModel = areaViewModel;
  }
}
