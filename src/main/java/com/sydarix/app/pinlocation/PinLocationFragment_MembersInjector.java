/*
 * Injects a PinLocationFragment's two view model dependencies. The BaseFragmentViewModel is set
 * through BaseFragment_MembersInjector, and the fragment's own pinLocationViewModel field is set
 * through the static injectPinLocationViewModel. Each injectMembers call reads both providers
 * once.
 */
package com.sydarix.app.pinlocation;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinLocationFragment_MembersInjector implements MembersInjector<PinLocationFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<PinLocationViewModel> pinLocationViewModelProvider;

  public PinLocationFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<PinLocationViewModel> pinLocationViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.pinLocationViewModelProvider = pinLocationViewModelProvider;
  }

  public static MembersInjector<PinLocationFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<PinLocationViewModel> pinLocationViewModelProvider) {
    return new PinLocationFragment_MembersInjector(baseFragmentViewModelProvider, pinLocationViewModelProvider);
  }

  @Override
  public void injectMembers(PinLocationFragment instance) {
    // Base-class value first, then the subclass field; if the first provider throws,
    // pinLocationViewModel is left unset.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectPinLocationViewModel(instance, pinLocationViewModelProvider.get());
  }

  public static void injectPinLocationViewModel(PinLocationFragment instance,
      PinLocationViewModel pinLocationViewModel) {
    // Plain field write, so pinLocationViewModel must be reachable from this package; calling this
    // again replaces the previous view model.
    instance.pinLocationViewModel = pinLocationViewModel;
  }
}
