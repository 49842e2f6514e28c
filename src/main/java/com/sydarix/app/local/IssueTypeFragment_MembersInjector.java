/*
 * Sets the single injected field of an IssueTypeFragment, a LocalViewModel drawn from
 * localViewModelProvider on each injectMembers call. The static inject method writes the field
 * directly.
 */
package com.sydarix.app.local;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueTypeFragment_MembersInjector implements MembersInjector<IssueTypeFragment> {
  private final Provider<LocalViewModel> localViewModelProvider;

  public IssueTypeFragment_MembersInjector(Provider<LocalViewModel> localViewModelProvider) {
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<IssueTypeFragment> create(
      Provider<LocalViewModel> localViewModelProvider) {
    return new IssueTypeFragment_MembersInjector(localViewModelProvider);
  }

  @Override
  public void injectMembers(IssueTypeFragment instance) {
    // No base-class injector is called here, unlike every other local fragment injector shown, so
    // only localViewModel is set.
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectLocalViewModel(IssueTypeFragment instance,
      LocalViewModel localViewModel) {
    instance.localViewModel = localViewModel;
  }
}
