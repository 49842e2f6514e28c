/*
 * Supplies a SecureApiService for dependency injection by passing a Retrofit instance, taken from
 * a provider, to SecureModule.provideSecureApi. get() does this on each call, and the static
 * provideSecureApi does the same with a Retrofit already in hand.
 */
package com.sydarix.app.secure.di;

import com.sydarix.app.secure.network.SecureApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SecureModule_ProvideSecureApiFactory implements Factory<SecureApiService> {
  private final SecureModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SecureModule_ProvideSecureApiFactory(SecureModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SecureApiService get() {
    // The Retrofit provider is asked here, when a service is requested, not when the factory is
    // built.
    return provideSecureApi(module, retrofitProvider.get());
  }

  public static SecureModule_ProvideSecureApiFactory create(SecureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SecureModule_ProvideSecureApiFactory(module, retrofitProvider);
  }

  public static SecureApiService provideSecureApi(SecureModule instance, Retrofit retrofit) {
    // If the module method returns null, this throws a NullPointerException with the message below
    // instead of injecting null.
    return Preconditions.checkNotNull(instance.provideSecureApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
