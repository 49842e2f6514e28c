/*
 * Supplies a BeatReportApiService by passing a Retrofit from the stored provider to
 * BottomBarModule.provideBeatReportApi, and returns the result only if it is not null.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.BeatReportApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideBeatReportApiFactory implements Factory<BeatReportApiService> {
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideBeatReportApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BeatReportApiService get() {
    // The provider is queried on every call and the result is not kept, so any reuse of the
    // service has to come from scoping outside this class.
    return provideBeatReportApi(module, retrofitProvider.get());
  }

  public static BottomBarModule_ProvideBeatReportApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideBeatReportApiFactory(module, retrofitProvider);
  }

  public static BeatReportApiService provideBeatReportApi(BottomBarModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBeatReportApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
