/*
 * Injects a FeaturesFragment with the shared BaseFragmentViewModel and its own FeaturesViewModel
 * on Dagger's behalf. Both come from providers held since construction and are requested only
 * inside injectMembers. The base one goes through BaseFragment_MembersInjector, and the features
 * one goes through the static injectFeaturesViewModel.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.FeaturesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturesFragment_MembersInjector implements MembersInjector<FeaturesFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<FeaturesViewModel> featuresViewModelProvider;

  public FeaturesFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FeaturesViewModel> featuresViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.featuresViewModelProvider = featuresViewModelProvider;
  }

  public static MembersInjector<FeaturesFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FeaturesViewModel> featuresViewModelProvider) {
    return new FeaturesFragment_MembersInjector(baseFragmentViewModelProvider, featuresViewModelProvider);
  }

  @Override
  public void injectMembers(FeaturesFragment instance) {
    // The base-class field is filled before the features field, the same order every injector here
    // follows.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectFeaturesViewModel(instance, featuresViewModelProvider.get());
  }

  public static void injectFeaturesViewModel(FeaturesFragment instance,
      FeaturesViewModel featuresViewModel) {
    // Plain field write: a null value is stored unchecked, and the field needs package visibility.
    instance.featuresViewModel = featuresViewModel;
  }
}
