/*
 * Sets the additionalRequestViewModel field on an AdditionalRequestFragment using a value from a
 * provider. This is the only field it fills: no BaseFragmentViewModel is injected here, unlike the
 * other fragment injectors below.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.request.viewmodel.AdditionalRequestViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdditionalRequestFragment_MembersInjector implements MembersInjector<AdditionalRequestFragment> {
  private final Provider<AdditionalRequestViewModel> additionalRequestViewModelProvider;

  public AdditionalRequestFragment_MembersInjector(
      Provider<AdditionalRequestViewModel> additionalRequestViewModelProvider) {
    this.additionalRequestViewModelProvider = additionalRequestViewModelProvider;
  }

  public static MembersInjector<AdditionalRequestFragment> create(
      Provider<AdditionalRequestViewModel> additionalRequestViewModelProvider) {
    return new AdditionalRequestFragment_MembersInjector(additionalRequestViewModelProvider);
  }

  @Override
  public void injectMembers(AdditionalRequestFragment instance) {
    // A fresh provider lookup happens on every injectMembers call, so injecting the same fragment
    // twice may replace its view model, depending on the binding's scope.
    injectAdditionalRequestViewModel(instance, additionalRequestViewModelProvider.get());
  }

  public static void injectAdditionalRequestViewModel(AdditionalRequestFragment instance,
      AdditionalRequestViewModel additionalRequestViewModel) {
    // Plain field assignment with no null check, so the field must be reachable from this package
    // and must not be private.
    instance.additionalRequestViewModel = additionalRequestViewModel;
  }
}
