/*
 * Supplies SearchPlacesApiService by calling PinLocationModule.provideSearchPlacesApi with a
 * Retrofit from its provider. get obtains the Retrofit anew on each call and forwards it, with the
 * stored module, to the static provideSearchPlacesApi. That static method checks the result for
 * null.
 */
package com.sydarix.app.pinlocation.di;

import com.sydarix.app.pinlocation.network.SearchPlacesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PinLocationModule_ProvideSearchPlacesApiFactory implements Factory<SearchPlacesApiService> {
  private final PinLocationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PinLocationModule_ProvideSearchPlacesApiFactory(PinLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchPlacesApiService get() {
    return provideSearchPlacesApi(module, retrofitProvider.get());
  }

  public static PinLocationModule_ProvideSearchPlacesApiFactory create(PinLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PinLocationModule_ProvideSearchPlacesApiFactory(module, retrofitProvider);
  }

  public static SearchPlacesApiService provideSearchPlacesApi(PinLocationModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // every returned service is non-null.
    return Preconditions.checkNotNull(instance.provideSearchPlacesApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
