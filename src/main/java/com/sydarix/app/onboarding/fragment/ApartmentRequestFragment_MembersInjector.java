/*
 * Injects an ApartmentRequestFragment with two view models on Dagger's behalf. The injector holds
 * two providers from construction and asks each for a value only inside injectMembers. The
 * BaseFragmentViewModel goes in first through BaseFragment_MembersInjector, then the
 * ApartmentRequestViewModel through this class's own static helper.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.ApartmentRequestViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApartmentRequestFragment_MembersInjector implements MembersInjector<ApartmentRequestFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * This is read once for each injectMembers call. Whether repeated calls yield the same view
   * model is up to the binding behind it.
   */
  private final Provider<ApartmentRequestViewModel> apartmentRequestViewModelProvider;

  public ApartmentRequestFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ApartmentRequestViewModel> apartmentRequestViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.apartmentRequestViewModelProvider = apartmentRequestViewModelProvider;
  }

  public static MembersInjector<ApartmentRequestFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ApartmentRequestViewModel> apartmentRequestViewModelProvider) {
    return new ApartmentRequestFragment_MembersInjector(baseFragmentViewModelProvider, apartmentRequestViewModelProvider);
  }

  @Override
  public void injectMembers(ApartmentRequestFragment instance) {
    // The shared base view model is injected ahead of the request-specific one, matching the order
    // in the other fragment injectors.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectApartmentRequestViewModel(instance, apartmentRequestViewModelProvider.get());
  }

  public static void injectApartmentRequestViewModel(ApartmentRequestFragment instance,
      ApartmentRequestViewModel apartmentRequestViewModel) {
    // This plain assignment has no null check, and it compiles only while the field is reachable
    // from this package.
    instance.apartmentRequestViewModel = apartmentRequestViewModel;
  }
}
