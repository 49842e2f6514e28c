/*
 * Fills the injectable fields of a FaceListFragment. injectMembers delegates the inherited base
 * fragment view model to BaseFragment_MembersInjector, then sets faceListViewModel from its own
 * provider. Each provider is asked once per call, so injecting the same fragment again can replace
 * both fields with new objects.
 */
package com.sydarix.app.facelibrary;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceListFragment_MembersInjector implements MembersInjector<FaceListFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<FaceListViewModel> faceListViewModelProvider;

  public FaceListFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FaceListViewModel> faceListViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.faceListViewModelProvider = faceListViewModelProvider;
  }

  public static MembersInjector<FaceListFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FaceListViewModel> faceListViewModelProvider) {
    return new FaceListFragment_MembersInjector(baseFragmentViewModelProvider, faceListViewModelProvider);
  }

  @Override
  public void injectMembers(FaceListFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Follows the base injection, keeping base-class fields ahead of subclass fields.
    injectFaceListViewModel(instance, faceListViewModelProvider.get());
  }

  public static void injectFaceListViewModel(FaceListFragment instance,
      FaceListViewModel faceListViewModel) {
    // Plain field write with no null check; faceListViewModel must not be private for this to
    // compile.
    instance.faceListViewModel = faceListViewModel;
  }
}
