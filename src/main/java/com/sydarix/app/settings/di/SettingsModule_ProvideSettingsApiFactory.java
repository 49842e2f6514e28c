/*
 * Supplies a SettingsApiService for injection by passing a Retrofit instance from its provider to
 * SettingsModule.provideSettingsApi. get() resolves the Retrofit instance only when a service is
 * requested. The static provideSettingsApi makes the same call with a Retrofit already in hand.
 */
package com.sydarix.app.settings.di;

import com.sydarix.app.settings.network.SettingsApiService;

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
public final class SettingsModule_ProvideSettingsApiFactory implements Factory<SettingsApiService> {
  private final SettingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SettingsModule_ProvideSettingsApiFactory(SettingsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsApiService get() {
    // Retrofit is fetched on each call, and any reuse across calls is up to the provider given to
    // the constructor.
    return provideSettingsApi(module, retrofitProvider.get());
  }

  public static SettingsModule_ProvideSettingsApiFactory create(SettingsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SettingsModule_ProvideSettingsApiFactory(module, retrofitProvider);
  }

  public static SettingsApiService provideSettingsApi(SettingsModule instance, Retrofit retrofit) {
    // A null result from the module method is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideSettingsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
