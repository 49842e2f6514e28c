/*
 * Wires a FeaturePlansFragment with its view models as a Dagger MembersInjector. The two providers
 * are stored when the injector is built, and they are consulted only during injectMembers. That
 * method sets the BaseFragmentViewModel through BaseFragment_MembersInjector, then the
 * FeaturePlansViewModel through the static helper below.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.FeaturePlansViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturePlansFragment_MembersInjector implements MembersInjector<FeaturePlansFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<FeaturePlansViewModel> featurePlansViewModelProvider;

  public FeaturePlansFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FeaturePlansViewModel> featurePlansViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.featurePlansViewModelProvider = featurePlansViewModelProvider;
  }

  public static MembersInjector<FeaturePlansFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FeaturePlansViewModel> featurePlansViewModelProvider) {
    return new FeaturePlansFragment_MembersInjector(baseFragmentViewModelProvider, featurePlansViewModelProvider);
  }

  @Override
  public void injectMembers(FeaturePlansFragment instance) {
    // The shared base view model is written first, and the plans view model is written next.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectFeaturePlansViewModel(instance, featurePlansViewModelProvider.get());
  }

  public static void injectFeaturePlansViewModel(FeaturePlansFragment instance,
      FeaturePlansViewModel featurePlansViewModel) {
    // This is a direct assignment with no validation. The field has to remain accessible from this
    // package for the line to compile.
    instance.featurePlansViewModel = featurePlansViewModel;
  }
}
