package com.sydarix.app.visitors;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only visitorDetailViewModel is set on VisitorDetailFragment, a bottom sheet with no base
 * fragment view model.
 */
public final class VisitorDetailFragment_MembersInjector implements MembersInjector<VisitorDetailFragment> {
  private final Provider<VisitorDetailViewModel> visitorDetailViewModelProvider;

  public VisitorDetailFragment_MembersInjector(Provider<VisitorDetailViewModel> visitorDetailViewModelProvider) {
    this.visitorDetailViewModelProvider = visitorDetailViewModelProvider;
  }

  public static MembersInjector<VisitorDetailFragment> create(
      Provider<VisitorDetailViewModel> visitorDetailViewModelProvider) {
    return new VisitorDetailFragment_MembersInjector(visitorDetailViewModelProvider);
  }

  @Override
  public void injectMembers(VisitorDetailFragment instance) {
    injectVisitorDetailViewModel(instance, visitorDetailViewModelProvider.get());
  }

  /**
   * Direct field write, so visitorDetailViewModel must stay visible within this package.
   */
  public static void injectVisitorDetailViewModel(VisitorDetailFragment instance,
      VisitorDetailViewModel visitorDetailViewModel) {
    instance.visitorDetailViewModel = visitorDetailViewModel;
  }
}
