/*
 * Populates a VideoStreamFragment in two steps: first the inherited BaseFragmentViewModel through
 * BaseFragment_MembersInjector, then its own videoStreamViewModel field via the static
 * injectVideoStreamViewModel. Each injectMembers call draws one value from each of the two
 * providers.
 */
package com.sydarix.app.camera.stream.fragment;

import com.sydarix.app.camera.stream.viewmodel.VideoStreamViewModel;
import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoStreamFragment_MembersInjector implements MembersInjector<VideoStreamFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<VideoStreamViewModel> videoStreamViewModelProvider;

  public VideoStreamFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VideoStreamViewModel> videoStreamViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.videoStreamViewModelProvider = videoStreamViewModelProvider;
  }

  public static MembersInjector<VideoStreamFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<VideoStreamViewModel> videoStreamViewModelProvider) {
    return new VideoStreamFragment_MembersInjector(baseFragmentViewModelProvider, videoStreamViewModelProvider);
  }

  @Override
  public void injectMembers(VideoStreamFragment instance) {
    // Base members are set before the subclass field; neither step reads the other's value.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectVideoStreamViewModel(instance, videoStreamViewModelProvider.get());
  }

  public static void injectVideoStreamViewModel(VideoStreamFragment instance,
      VideoStreamViewModel videoStreamViewModel) {
    // Direct field assignment, so the field must be non-private and visible from this package; it
    // overwrites any earlier value.
    instance.videoStreamViewModel = videoStreamViewModel;
  }
}
