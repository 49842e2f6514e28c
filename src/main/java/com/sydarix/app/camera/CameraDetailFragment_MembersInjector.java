/*
 * Injects only the base-fragment view model into a CameraDetailFragment, which receives nothing
 * else here. The provider is stored at construction and asked for a value on each injectMembers
 * call. That value goes to BaseFragment_MembersInjector, which owns the actual field assignment.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraDetailFragment_MembersInjector implements MembersInjector<CameraDetailFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public CameraDetailFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<CameraDetailFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new CameraDetailFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(CameraDetailFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
