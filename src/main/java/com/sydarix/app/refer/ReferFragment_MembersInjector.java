/*
 * Sets the two injected members of a ReferFragment. The base-fragment view model is written
 * through BaseFragment_MembersInjector, and a ReferViewModel is assigned to the fragment's
 * referViewModel field. Both providers are captured by the constructor or create, and
 * injectMembers draws one value from each.
 */
package com.sydarix.app.refer;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferFragment_MembersInjector implements MembersInjector<ReferFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ReferViewModel> referViewModelProvider;

  public ReferFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ReferViewModel> referViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.referViewModelProvider = referViewModelProvider;
  }

  public static MembersInjector<ReferFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ReferViewModel> referViewModelProvider) {
    return new ReferFragment_MembersInjector(baseFragmentViewModelProvider, referViewModelProvider);
  }

  @Override
  public void injectMembers(ReferFragment instance) {
    // The base-class member comes first; if its provider throws, referViewModel is never assigned.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectReferViewModel(instance, referViewModelProvider.get());
  }

  /**
   * Static so the field can be set from an existing ReferViewModel without any provider; the
   * argument is stored directly, null included.
   */
  public static void injectReferViewModel(ReferFragment instance, ReferViewModel referViewModel) {
    instance.referViewModel = referViewModel;
  }
}
