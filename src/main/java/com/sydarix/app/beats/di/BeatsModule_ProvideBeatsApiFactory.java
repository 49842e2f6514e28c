/*
 * Supplies a BeatsApiService by taking a Retrofit from the stored provider and passing it to the
 * module's provideBeatsApi; a null result is rejected rather than handed on to whatever is being
 * injected.
 */
package com.sydarix.app.beats.di;

import com.sydarix.app.beats.network.BeatsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BeatsModule_ProvideBeatsApiFactory implements Factory<BeatsApiService> {
  private final BeatsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BeatsModule_ProvideBeatsApiFactory(BeatsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BeatsApiService get() {
    // Nothing is cached here, so each call asks the provider for a Retrofit again and reruns the
    // module method.
    return provideBeatsApi(module, retrofitProvider.get());
  }

  public static BeatsModule_ProvideBeatsApiFactory create(BeatsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BeatsModule_ProvideBeatsApiFactory(module, retrofitProvider);
  }

  public static BeatsApiService provideBeatsApi(BeatsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBeatsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
