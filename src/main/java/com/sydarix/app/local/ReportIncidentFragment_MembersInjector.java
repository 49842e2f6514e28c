/*
 * Fills three fields of a ReportIncidentFragment. The base-class view model is set through
 * BaseFragment_MembersInjector, then a Glide RequestManager and a LocalViewModel. injectMembers
 * draws from each provider once per call. The static inject methods write their fields directly,
 * so those fields must stay visible to this package.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportIncidentFragment_MembersInjector implements MembersInjector<ReportIncidentFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * This holds the same RequestManager type that LocalFragment takes, not the GlideRequests that
   * GuardsFragment uses.
   */
  private final Provider<RequestManager> glideProvider;

  private final Provider<LocalViewModel> localViewModelProvider;

  public ReportIncidentFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider, Provider<LocalViewModel> localViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideProvider = glideProvider;
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<ReportIncidentFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider, Provider<LocalViewModel> localViewModelProvider) {
    return new ReportIncidentFragment_MembersInjector(baseFragmentViewModelProvider, glideProvider, localViewModelProvider);
  }

  @Override
  public void injectMembers(ReportIncidentFragment instance) {
    // The superclass field comes first, then glide and localViewModel in declaration order.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlide(instance, glideProvider.get());
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectGlide(ReportIncidentFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectLocalViewModel(ReportIncidentFragment instance,
      LocalViewModel localViewModel) {
    instance.localViewModel = localViewModel;
  }
}
