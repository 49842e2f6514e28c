/*
 * Creates a VideoStreamViewModel from four dependencies, the Application, the stream API service,
 * a GlideRequests instance and FirebaseRemoteConfig, each held as a Provider. get() resolves all
 * four and passes them to newInstance, which calls the constructor, so each get() returns a new
 * view model. create and the constructor only store the providers and resolve nothing.
 */
package com.sydarix.app.camera.stream.viewmodel;

import android.app.Application;

import com.sydarix.app.camera.stream.network.VideoStreamApiService;
import com.sydarix.app.common.GlideRequests;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoStreamViewModel_Factory implements Factory<VideoStreamViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoStreamApiService> videoStreamApiServiceProvider;

  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public VideoStreamViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoStreamApiService> videoStreamApiServiceProvider,
      Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.videoStreamApiServiceProvider = videoStreamApiServiceProvider;
    this.glideAppProvider = glideAppProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public VideoStreamViewModel get() {
    // Arguments are resolved left to right in constructor order, so a provider that throws stops
    // construction before the later providers are asked.
    return newInstance(applicationProvider.get(), videoStreamApiServiceProvider.get(), glideAppProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static VideoStreamViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoStreamApiService> videoStreamApiServiceProvider,
      Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new VideoStreamViewModel_Factory(applicationProvider, videoStreamApiServiceProvider, glideAppProvider, firebaseRemoteConfigProvider);
  }

  public static VideoStreamViewModel newInstance(Application application,
      VideoStreamApiService videoStreamApiService, GlideRequests glideApp,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    // Parameter order here must match the VideoStreamViewModel constructor; the four arguments
    // have distinct types, so a reordering fails to compile rather than silently swapping values.
    return new VideoStreamViewModel(application, videoStreamApiService, glideApp, firebaseRemoteConfig);
  }
}
