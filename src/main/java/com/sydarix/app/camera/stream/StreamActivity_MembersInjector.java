/*
 * Fills the streamViewModel field of a StreamActivity: injectMembers pulls one StreamViewModel
 * from the held Provider and hands it to the static injectStreamViewModel, which assigns it
 * directly.
 */
package com.sydarix.app.camera.stream;

import com.sydarix.app.camera.stream.viewmodel.StreamViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamActivity_MembersInjector implements MembersInjector<StreamActivity> {
  private final Provider<StreamViewModel> streamViewModelProvider;

  public StreamActivity_MembersInjector(Provider<StreamViewModel> streamViewModelProvider) {
    this.streamViewModelProvider = streamViewModelProvider;
  }

  public static MembersInjector<StreamActivity> create(
      Provider<StreamViewModel> streamViewModelProvider) {
    return new StreamActivity_MembersInjector(streamViewModelProvider);
  }

  @Override
  public void injectMembers(StreamActivity instance) {
    // A fresh get() happens on every call, so injecting the same activity twice can replace its
    // view model, depending on what the provider returns.
    injectStreamViewModel(instance, streamViewModelProvider.get());
  }

  public static void injectStreamViewModel(
      StreamActivity instance, StreamViewModel streamViewModel) {
    instance.streamViewModel = streamViewModel;
  }
}
