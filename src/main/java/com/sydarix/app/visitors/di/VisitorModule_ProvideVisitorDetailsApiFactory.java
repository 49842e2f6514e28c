package com.sydarix.app.visitors.di;

import com.sydarix.app.visitors.network.VisitorDetailApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds VisitorDetailApiService from Retrofit through VisitorModule.provideVisitorDetailsApi.
 */
public final class VisitorModule_ProvideVisitorDetailsApiFactory implements Factory<VisitorDetailApiService> {
  private final VisitorModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VisitorModule_ProvideVisitorDetailsApiFactory(VisitorModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Re-reads retrofitProvider and reruns the module method on each call; nothing is stored here.
   */
  @Override
  public VisitorDetailApiService get() {
    return provideVisitorDetailsApi(module, retrofitProvider.get());
  }

  public static VisitorModule_ProvideVisitorDetailsApiFactory create(VisitorModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VisitorModule_ProvideVisitorDetailsApiFactory(module, retrofitProvider);
  }

  /**
   * If the module method returns null, NullPointerException is thrown with the message below
   * instead of handing null on.
   */
  public static VisitorDetailApiService provideVisitorDetailsApi(VisitorModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideVisitorDetailsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
