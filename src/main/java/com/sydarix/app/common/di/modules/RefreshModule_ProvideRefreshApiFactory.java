/*
 * Supplies a RefreshApiService by passing the Retrofit from retrofitProvider to
 * RefreshModule.provideRefreshApi and rejecting a null result.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.common.network.RefreshApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RefreshModule_ProvideRefreshApiFactory implements Factory<RefreshApiService> {
  private final RefreshModule module;

  /**
   * Which Retrofit arrives here is decided by whatever provider is passed in at construction, not
   * by this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RefreshModule_ProvideRefreshApiFactory(RefreshModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshApiService get() {
    return provideRefreshApi(module, retrofitProvider.get());
  }

  public static RefreshModule_ProvideRefreshApiFactory create(RefreshModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RefreshModule_ProvideRefreshApiFactory(module, retrofitProvider);
  }

  public static RefreshApiService provideRefreshApi(RefreshModule instance, Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRefreshApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
