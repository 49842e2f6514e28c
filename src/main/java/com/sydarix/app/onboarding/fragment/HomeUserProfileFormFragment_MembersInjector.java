/*
 * Fills the view-model fields of a HomeUserProfileFormFragment as a Dagger MembersInjector. The
 * injector keeps providers for the BaseFragmentViewModel and the HomeUserProfileFormViewModel from
 * construction. injectMembers draws one value from each at the time of injection. It sets the base
 * one through BaseFragment_MembersInjector, then the form one through the static helper.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.HomeUserProfileFormViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeUserProfileFormFragment_MembersInjector implements MembersInjector<HomeUserProfileFormFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * This provider is queried once per injectMembers call, and the binding behind it decides
   * whether a fresh view model comes back each time.
   */
  private final Provider<HomeUserProfileFormViewModel> homeUserProfileFormViewModelProvider;

  public HomeUserProfileFormFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeUserProfileFormViewModel> homeUserProfileFormViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.homeUserProfileFormViewModelProvider = homeUserProfileFormViewModelProvider;
  }

  public static MembersInjector<HomeUserProfileFormFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeUserProfileFormViewModel> homeUserProfileFormViewModelProvider) {
    return new HomeUserProfileFormFragment_MembersInjector(baseFragmentViewModelProvider, homeUserProfileFormViewModelProvider);
  }

  @Override
  public void injectMembers(HomeUserProfileFormFragment instance) {
    // The shared base field is injected before the form field, matching the order used for every
    // fragment in this package.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHomeUserProfileFormViewModel(instance, homeUserProfileFormViewModelProvider.get());
  }

  public static void injectHomeUserProfileFormViewModel(HomeUserProfileFormFragment instance,
      HomeUserProfileFormViewModel homeUserProfileFormViewModel) {
    // This plain assignment performs no null check, and it compiles only while the field is
    // reachable from this package.
    instance.homeUserProfileFormViewModel = homeUserProfileFormViewModel;
  }
}
