/*
 * Supplies the ReferApiService binding by passing a Retrofit taken from its provider to
 * ReferModule.provideReferApi. A null result is rejected.
 */
package com.sydarix.app.refer.di;

import com.sydarix.app.refer.network.ReferApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferModule_ProvideReferApiFactory implements Factory<ReferApiService> {
  private final ReferModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReferModule_ProvideReferApiFactory(ReferModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReferApiService get() {
    // Retrofit is resolved on every get and then sent through the static helper, so the null check
    // applies to both the instance and static paths.
    return provideReferApi(module, retrofitProvider.get());
  }

  public static ReferModule_ProvideReferApiFactory create(ReferModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ReferModule_ProvideReferApiFactory(module, retrofitProvider);
  }

  public static ReferApiService provideReferApi(ReferModule instance, Retrofit retrofit) {
    // If the module method returns null, this throws NullPointerException with the given message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideReferApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
