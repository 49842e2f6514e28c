package com.sydarix.app.visitors.di;

import com.sydarix.app.visitors.network.VisitorApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds VisitorApiService from Retrofit through VisitorModule.provideVisitorApi.
 */
public final class VisitorModule_ProvideVisitorApiFactory implements Factory<VisitorApiService> {
  private final VisitorModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VisitorModule_ProvideVisitorApiFactory(VisitorModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Re-reads retrofitProvider and reruns the module method on each call; nothing is stored here.
   */
  @Override
  public VisitorApiService get() {
    return provideVisitorApi(module, retrofitProvider.get());
  }

  public static VisitorModule_ProvideVisitorApiFactory create(VisitorModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VisitorModule_ProvideVisitorApiFactory(module, retrofitProvider);
  }

  /**
   * If the module method returns null, NullPointerException is thrown with the message below
   * instead of handing null on.
   */
  public static VisitorApiService provideVisitorApi(VisitorModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideVisitorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
