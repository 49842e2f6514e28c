/*
 * Fills the view-model fields of an ApartmentLeadFragment for Dagger. injectMembers first sets the
 * shared BaseFragmentViewModel through BaseFragment_MembersInjector, then the fragment's own
 * ApartmentLeadViewModel. Each value is taken from its provider only at the moment a fragment is
 * injected. The static inject method can also be called by itself with a value already in hand.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.ApartmentLeadViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApartmentLeadFragment_MembersInjector implements MembersInjector<ApartmentLeadFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ApartmentLeadViewModel> apartmentLeadViewModelProvider;

  public ApartmentLeadFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ApartmentLeadViewModel> apartmentLeadViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.apartmentLeadViewModelProvider = apartmentLeadViewModelProvider;
  }

  public static MembersInjector<ApartmentLeadFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ApartmentLeadViewModel> apartmentLeadViewModelProvider) {
    return new ApartmentLeadFragment_MembersInjector(baseFragmentViewModelProvider, apartmentLeadViewModelProvider);
  }

  @Override
  public void injectMembers(ApartmentLeadFragment instance) {
    // The base-class field is set before the subclass field, so the shared view model is in place
    // before the apartment-lead one arrives.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectApartmentLeadViewModel(instance, apartmentLeadViewModelProvider.get());
  }

  public static void injectApartmentLeadViewModel(ApartmentLeadFragment instance,
      ApartmentLeadViewModel apartmentLeadViewModel) {
    // This is a direct field write, so the field must stay visible to this package. A null
    // argument is stored as is, with no check.
    instance.apartmentLeadViewModel = apartmentLeadViewModel;
  }
}
