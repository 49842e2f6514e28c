/*
 * Sets CallGuardsFragment's callGuardsViewModel field from a provider when injectMembers runs. No
 * base-fragment injector is called here, so no BaseFragmentViewModel is supplied.
 */
package com.sydarix.app.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallGuardsFragment_MembersInjector implements MembersInjector<CallGuardsFragment> {
  private final Provider<CallGuardsViewModel> callGuardsViewModelProvider;

  public CallGuardsFragment_MembersInjector(
      Provider<CallGuardsViewModel> callGuardsViewModelProvider) {
    this.callGuardsViewModelProvider = callGuardsViewModelProvider;
  }

  public static MembersInjector<CallGuardsFragment> create(
      Provider<CallGuardsViewModel> callGuardsViewModelProvider) {
    return new CallGuardsFragment_MembersInjector(callGuardsViewModelProvider);
  }

  @Override
  public void injectMembers(CallGuardsFragment instance) {
    injectCallGuardsViewModel(instance, callGuardsViewModelProvider.get());
  }

  /**
   * Plain field assignment with no null check; the field must be visible from this package.
   */
  public static void injectCallGuardsViewModel(
      CallGuardsFragment instance, CallGuardsViewModel callGuardsViewModel) {
    instance.callGuardsViewModel = callGuardsViewModel;
  }
}
