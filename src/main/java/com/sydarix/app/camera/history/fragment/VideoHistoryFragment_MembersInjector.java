/*
 * Injects two view models into a VideoHistoryFragment. The inherited BaseFragmentViewModel field
 * is set through BaseFragment_MembersInjector, then the fragment's own videoHistoryViewModel field
 * is set. Each injectMembers call fetches one instance from each provider. The static
 * injectVideoHistoryViewModel sets only the subclass field, leaving the base field to its own
 * injector.
 */
package com.sydarix.app.camera.history.fragment;

import com.sydarix.app.camera.history.viewmodel.VideoHistoryViewModel;
import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoHistoryFragment_MembersInjector implements MembersInjector<VideoHistoryFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<VideoHistoryViewModel> videoHistoryViewModelProvider;

  public VideoHistoryFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VideoHistoryViewModel> videoHistoryViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.videoHistoryViewModelProvider = videoHistoryViewModelProvider;
  }

  public static MembersInjector<VideoHistoryFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VideoHistoryViewModel> videoHistoryViewModelProvider) {
    return new VideoHistoryFragment_MembersInjector(baseFragmentViewModelProvider, videoHistoryViewModelProvider);
  }

  @Override
  public void injectMembers(VideoHistoryFragment instance) {
    // Delegates the inherited field to the base fragment's injector, so this class only writes the
    // field VideoHistoryFragment declares itself.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectVideoHistoryViewModel(instance, videoHistoryViewModelProvider.get());
  }

  public static void injectVideoHistoryViewModel(VideoHistoryFragment instance,
      VideoHistoryViewModel videoHistoryViewModel) {
    // Direct field write; the field must be visible from this package, and every injection
    // replaces the previous view model.
    instance.videoHistoryViewModel = videoHistoryViewModel;
  }
}
