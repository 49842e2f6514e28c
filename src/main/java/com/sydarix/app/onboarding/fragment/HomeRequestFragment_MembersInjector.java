/*
 * Injects a HomeRequestFragment with two view models for Dagger. injectMembers obtains a
 * BaseFragmentViewModel and a HomeRequestViewModel from the providers stored at construction. It
 * writes the first through BaseFragment_MembersInjector and the second through the static
 * injectHomeRequestViewModel, which can also be called alone with a value already obtained.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.HomeRequestViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeRequestFragment_MembersInjector implements MembersInjector<HomeRequestFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<HomeRequestViewModel> homeRequestViewModelProvider;

  public HomeRequestFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeRequestViewModel> homeRequestViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.homeRequestViewModelProvider = homeRequestViewModelProvider;
  }

  public static MembersInjector<HomeRequestFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeRequestViewModel> homeRequestViewModelProvider) {
    return new HomeRequestFragment_MembersInjector(baseFragmentViewModelProvider, homeRequestViewModelProvider);
  }

  @Override
  public void injectMembers(HomeRequestFragment instance) {
    // The base view model is set first, and the request-specific one is set after it.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHomeRequestViewModel(instance, homeRequestViewModelProvider.get());
  }

  public static void injectHomeRequestViewModel(HomeRequestFragment instance,
      HomeRequestViewModel homeRequestViewModel) {
    // The field is assigned as is, with no null check, and it must stay visible to this package.
    instance.homeRequestViewModel = homeRequestViewModel;
  }
}
