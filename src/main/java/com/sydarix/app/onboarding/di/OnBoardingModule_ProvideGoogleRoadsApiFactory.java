/*
 * Supplies a GoogleRoadsApiService to Dagger by asking OnBoardingModule to build it from a
 * Retrofit instance. Each call to get() pulls Retrofit from its provider and passes it through the
 * static provideGoogleRoadsApi, which rejects a null result. The factory keeps no instance of its
 * own, so any reuse comes from the providers it was given.
 */
package com.sydarix.app.onboarding.di;

import com.sydarix.app.onboarding.network.GoogleRoadsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OnBoardingModule_ProvideGoogleRoadsApiFactory implements Factory<GoogleRoadsApiService> {
  private final OnBoardingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OnBoardingModule_ProvideGoogleRoadsApiFactory(OnBoardingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleRoadsApiService get() {
    return provideGoogleRoadsApi(module, retrofitProvider.get());
  }

  public static OnBoardingModule_ProvideGoogleRoadsApiFactory create(OnBoardingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OnBoardingModule_ProvideGoogleRoadsApiFactory(module, retrofitProvider);
  }

  public static GoogleRoadsApiService provideGoogleRoadsApi(OnBoardingModule instance,
      Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of being handed to whatever is injected.
    return Preconditions.checkNotNull(instance.provideGoogleRoadsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
