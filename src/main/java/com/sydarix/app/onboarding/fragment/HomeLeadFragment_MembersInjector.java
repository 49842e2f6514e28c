/*
 * Fills a HomeLeadFragment's view-model fields for Dagger. When injectMembers runs, it pulls one
 * value from each of the two stored providers. It sets the BaseFragmentViewModel through
 * BaseFragment_MembersInjector before setting the HomeLeadViewModel with the static helper, which
 * callers may also use directly.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.HomeLeadViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeLeadFragment_MembersInjector implements MembersInjector<HomeLeadFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<HomeLeadViewModel> homeLeadViewModelProvider;

  public HomeLeadFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeLeadViewModel> homeLeadViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.homeLeadViewModelProvider = homeLeadViewModelProvider;
  }

  public static MembersInjector<HomeLeadFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeLeadViewModel> homeLeadViewModelProvider) {
    return new HomeLeadFragment_MembersInjector(baseFragmentViewModelProvider, homeLeadViewModelProvider);
  }

  @Override
  public void injectMembers(HomeLeadFragment instance) {
    // The shared view model is injected first, so the base state is set before the home-lead
    // field.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHomeLeadViewModel(instance, homeLeadViewModelProvider.get());
  }

  public static void injectHomeLeadViewModel(HomeLeadFragment instance,
      HomeLeadViewModel homeLeadViewModel) {
    // The argument is assigned as given, with no null check, into a field this package must be
    // able to reach.
    instance.homeLeadViewModel = homeLeadViewModel;
  }
}
