/*
 * Dagger factory that obtains a SubscriptionApiService from SubscriptionModule's
 * provideSubscriptionsApi method, feeding it a Retrofit instance from the injected provider. get()
 * fetches Retrofit and delegates to the static provideSubscriptionsApi, which refuses a null
 * result.
 */
package com.sydarix.app.subscription.di;

import com.sydarix.app.subscription.network.SubscriptionApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubscriptionModule_ProvideSubscriptionsApiFactory implements Factory<SubscriptionApiService> {
  private final SubscriptionModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SubscriptionModule_ProvideSubscriptionsApiFactory(SubscriptionModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionApiService get() {
    return provideSubscriptionsApi(module, retrofitProvider.get());
  }

  public static SubscriptionModule_ProvideSubscriptionsApiFactory create(SubscriptionModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SubscriptionModule_ProvideSubscriptionsApiFactory(module, retrofitProvider);
  }

  public static SubscriptionApiService provideSubscriptionsApi(SubscriptionModule instance,
      Retrofit retrofit) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module method returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideSubscriptionsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
