/*
 * get() takes a Retrofit from its provider on each call and passes it, with the stored module, to
 * the static provideHomeApi. That method runs LocalModule.provideHomeApi and refuses a null
 * result, so the factory keeps no service between calls.
 */
package com.sydarix.app.local.di;

import com.sydarix.app.local.network.LocalApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds LocalApiService from Retrofit through LocalModule.provideHomeApi.
 */
public final class LocalModule_ProvideHomeApiFactory implements Factory<LocalApiService> {
  private final LocalModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LocalModule_ProvideHomeApiFactory(LocalModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocalApiService get() {
    return provideHomeApi(module, retrofitProvider.get());
  }

  public static LocalModule_ProvideHomeApiFactory create(LocalModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LocalModule_ProvideHomeApiFactory(module, retrofitProvider);
  }

  public static LocalApiService provideHomeApi(LocalModule instance,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message, so it never reaches
    // the injected field.
    return Preconditions.checkNotNull(instance.provideHomeApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
