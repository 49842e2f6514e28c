package com.sydarix.app.visitors;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets two fields on VisitorHistoryFragment: the base-class view model and
 * VisitorHistoryViewModel.
 */
public final class VisitorHistoryFragment_MembersInjector implements MembersInjector<VisitorHistoryFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<VisitorHistoryViewModel> visitorHistoryViewModelProvider;

  public VisitorHistoryFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VisitorHistoryViewModel> visitorHistoryViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.visitorHistoryViewModelProvider = visitorHistoryViewModelProvider;
  }

  public static MembersInjector<VisitorHistoryFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VisitorHistoryViewModel> visitorHistoryViewModelProvider) {
    return new VisitorHistoryFragment_MembersInjector(baseFragmentViewModelProvider, visitorHistoryViewModelProvider);
  }

  /**
   * BaseFragmentViewModel goes in before VisitorHistoryViewModel, and each provider is asked once per
   * call.
   */
  @Override
  public void injectMembers(VisitorHistoryFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectVisitorHistoryViewModel(instance, visitorHistoryViewModelProvider.get());
  }

  /**
   * Direct field write, so visitorHistoryViewModel must stay visible to this package.
   */
  public static void injectVisitorHistoryViewModel(VisitorHistoryFragment instance,
      VisitorHistoryViewModel visitorHistoryViewModel) {
    instance.visitorHistoryViewModel = visitorHistoryViewModel;
  }
}
