/*
 * Fills the injectable fields of a FaceDetailFragment. injectMembers sets the inherited base
 * fragment view model through BaseFragment_MembersInjector, then assigns faceDetailViewModel from
 * its own provider. The FaceDetailViewModel type here comes from the facelibrary.network package.
 * Each provider is read once per injection, so what the fragment shares with other users depends
 * on how the providers are scoped.
 */
package com.sydarix.app.facelibrary;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.facelibrary.network.FaceDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceDetailFragment_MembersInjector implements MembersInjector<FaceDetailFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<FaceDetailViewModel> faceDetailViewModelProvider;

  public FaceDetailFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FaceDetailViewModel> faceDetailViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.faceDetailViewModelProvider = faceDetailViewModelProvider;
  }

  public static MembersInjector<FaceDetailFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<FaceDetailViewModel> faceDetailViewModelProvider) {
    return new FaceDetailFragment_MembersInjector(baseFragmentViewModelProvider, faceDetailViewModelProvider);
  }

  @Override
  public void injectMembers(FaceDetailFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Runs after the base injection, so subclass state is filled only once the base field is in
    // place.
    injectFaceDetailViewModel(instance, faceDetailViewModelProvider.get());
  }

  public static void injectFaceDetailViewModel(FaceDetailFragment instance,
      FaceDetailViewModel faceDetailViewModel) {
    // Direct field assignment with no null check; faceDetailViewModel must be at least
    // package-visible for this to compile.
    instance.faceDetailViewModel = faceDetailViewModel;
  }
}
