/*
 * Supplies NotifyMeApiService by calling PinLocationModule.provideNotifyMeApi with a Retrofit from
 * its provider. get reads the Retrofit provider on every call and passes it to the static
 * provideNotifyMeApi. That static method wraps the module call in a null check.
 */
package com.sydarix.app.pinlocation.di;

import com.sydarix.app.pinlocation.network.NotifyMeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PinLocationModule_ProvideNotifyMeApiFactory implements Factory<NotifyMeApiService> {
  private final PinLocationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PinLocationModule_ProvideNotifyMeApiFactory(PinLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotifyMeApiService get() {
    return provideNotifyMeApi(module, retrofitProvider.get());
  }

  public static PinLocationModule_ProvideNotifyMeApiFactory create(PinLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PinLocationModule_ProvideNotifyMeApiFactory(module, retrofitProvider);
  }

  public static NotifyMeApiService provideNotifyMeApi(PinLocationModule instance, Retrofit retrofit) {
    // A null return from the module method throws a NullPointerException with this message instead
    // of handing null to dependents.
    return Preconditions.checkNotNull(instance.provideNotifyMeApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
