/*
 * Fills the injected fields of a FullscreenFragment. injectMembers first sets the base-class view
 * model through BaseFragment_MembersInjector, then sets the FullScreenViewModel field. Both
 * providers are asked again on every injectMembers call, so whether a fragment gets fresh
 * instances depends on their scoping. The static inject method writes the field directly, so
 * fullScreenViewModel must stay visible to this package.
 */
package com.sydarix.app.home.fullscreen;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.home.fullscreen.viewmodel.FullScreenViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenFragment_MembersInjector implements MembersInjector<FullscreenFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<FullScreenViewModel> fullScreenViewModelProvider;

  public FullscreenFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FullScreenViewModel> fullScreenViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.fullScreenViewModelProvider = fullScreenViewModelProvider;
  }

  public static MembersInjector<FullscreenFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FullScreenViewModel> fullScreenViewModelProvider) {
    return new FullscreenFragment_MembersInjector(baseFragmentViewModelProvider, fullScreenViewModelProvider);
  }

  @Override
  public void injectMembers(FullscreenFragment instance) {
    // The superclass field is filled before the subclass field, so the base part of the fragment
    // is ready first.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectFullScreenViewModel(instance, fullScreenViewModelProvider.get());
  }

  public static void injectFullScreenViewModel(FullscreenFragment instance,
      FullScreenViewModel fullScreenViewModel) {
    instance.fullScreenViewModel = fullScreenViewModel;
  }
}
