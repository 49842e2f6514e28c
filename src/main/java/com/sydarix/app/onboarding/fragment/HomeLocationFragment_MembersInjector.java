/*
 * Supplies a HomeLocationFragment with its view models as Dagger's MembersInjector. Providers for
 * the BaseFragmentViewModel and the HomeLocationViewModel are captured at construction, and each
 * is asked for a value only when injectMembers runs. The base view model is set through
 * BaseFragment_MembersInjector, and the location one is set by this class's static method.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.HomeLocationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeLocationFragment_MembersInjector implements MembersInjector<HomeLocationFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<HomeLocationViewModel> homeLocationViewModelProvider;

  public HomeLocationFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeLocationViewModel> homeLocationViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.homeLocationViewModelProvider = homeLocationViewModelProvider;
  }

  public static MembersInjector<HomeLocationFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeLocationViewModel> homeLocationViewModelProvider) {
    return new HomeLocationFragment_MembersInjector(baseFragmentViewModelProvider, homeLocationViewModelProvider);
  }

  @Override
  public void injectMembers(HomeLocationFragment instance) {
    // The base-class field goes in before the location-specific one, keeping the order shared by
    // these injectors.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHomeLocationViewModel(instance, homeLocationViewModelProvider.get());
  }

  public static void injectHomeLocationViewModel(HomeLocationFragment instance,
      HomeLocationViewModel homeLocationViewModel) {
    // This is a direct field assignment, so it needs package access to the field. A null passed in
    // is stored without complaint.
    instance.homeLocationViewModel = homeLocationViewModel;
  }
}
