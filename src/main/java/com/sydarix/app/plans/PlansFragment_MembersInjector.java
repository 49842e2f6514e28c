/*
 * Sets the two injected members of a PlansFragment. The base-fragment view model is written
 * through BaseFragment_MembersInjector, and a GlideRequests is assigned straight into the
 * fragment's glideApp field. Both providers are fixed at construction, and injectMembers pulls one
 * value from each.
 */
package com.sydarix.app.plans;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlansFragment_MembersInjector implements MembersInjector<PlansFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  public PlansFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
  }

  public static MembersInjector<PlansFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    return new PlansFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider);
  }

  @Override
  public void injectMembers(PlansFragment instance) {
    // The base-class member is filled before the subclass field; if this get() throws, glideApp is
    // never assigned.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
  }

  /**
   * Static, so code that already holds a GlideRequests can set the field without a provider; it
   * stores the argument as given, with no null check.
   */
  public static void injectGlideApp(PlansFragment instance, GlideRequests glideApp) {
    instance.glideApp = glideApp;
  }
}
