/*
 * Fills the refreshViewModel field of an existing RefreshActivity with a view model read from a
 * provider each time injectMembers runs.
 */
package com.sydarix.app.refresh;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshActivity_MembersInjector implements MembersInjector<RefreshActivity> {
  private final Provider<RefreshViewModel> refreshViewModelProvider;

  public RefreshActivity_MembersInjector(Provider<RefreshViewModel> refreshViewModelProvider) {
    this.refreshViewModelProvider = refreshViewModelProvider;
  }

  public static MembersInjector<RefreshActivity> create(
      Provider<RefreshViewModel> refreshViewModelProvider) {
    return new RefreshActivity_MembersInjector(refreshViewModelProvider);
  }

  @Override
  public void injectMembers(RefreshActivity instance) {
    // A RefreshActivity cannot be built with its view model as a constructor argument, so the
    // field is filled after the activity exists.
    injectRefreshViewModel(instance, refreshViewModelProvider.get());
  }

  public static void injectRefreshViewModel(RefreshActivity instance,
      RefreshViewModel refreshViewModel) {
    // Writes the field directly, so refreshViewModel must not be private and must be visible in
    // this package. The value is stored as given, with no null check.
    instance.refreshViewModel = refreshViewModel;
  }
}
