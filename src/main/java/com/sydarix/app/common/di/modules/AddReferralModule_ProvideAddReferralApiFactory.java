/*
 * Supplies an AddReferralApiService by passing a Retrofit, resolved from its provider on each
 * request, to AddReferralModule.provideAddReferralApi and refusing a null result.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.common.network.AddReferralApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddReferralModule_ProvideAddReferralApiFactory implements Factory<AddReferralApiService> {
  private final AddReferralModule module;

  /**
   * Held as a Provider so the Retrofit is looked up only when get() runs, not when the factory is
   * built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AddReferralModule_ProvideAddReferralApiFactory(AddReferralModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddReferralApiService get() {
    return provideAddReferralApi(module, retrofitProvider.get());
  }

  public static AddReferralModule_ProvideAddReferralApiFactory create(AddReferralModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddReferralModule_ProvideAddReferralApiFactory(module, retrofitProvider);
  }

  public static AddReferralApiService provideAddReferralApi(AddReferralModule instance,
      Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a missing service fails here instead of being passed on.
    return Preconditions.checkNotNull(instance.provideAddReferralApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
