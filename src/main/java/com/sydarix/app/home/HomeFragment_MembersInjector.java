/*
 * Injects a HomeFragment's fields in a fixed order: the inherited BaseFragmentViewModel through
 * BaseFragment_MembersInjector, then homeViewModel, then the Glide RequestManager stored in the
 * glide field. The three providers are held from construction but read only inside injectMembers,
 * so each injection takes whatever values they return at that moment.
 */
package com.sydarix.app.home;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  private final Provider<RequestManager> glideProvider;

  public HomeFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider, Provider<RequestManager> glideProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider, Provider<RequestManager> glideProvider) {
    return new HomeFragment_MembersInjector(baseFragmentViewModelProvider, homeViewModelProvider, glideProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The base-class member is set first so the inherited field is in place before the subclass
    // fields.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHomeViewModel(instance, homeViewModelProvider.get());
    // A Glide RequestManager is injected directly into the fragment, separately from the view
    // model.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectHomeViewModel(HomeFragment instance, HomeViewModel homeViewModel) {
    instance.homeViewModel = homeViewModel;
  }

  /**
   * Direct field write; like injectHomeViewModel it is static and does no null check.
   */
  public static void injectGlide(HomeFragment instance, RequestManager glide) {
    instance.glide = glide;
  }
}
