/*
 * Supplies PaymentApiService by calling PaymentModule.providePaymentApi with a Retrofit taken from
 * its provider. get fetches the Retrofit on every call and defers to the static providePaymentApi.
 * That method also serves callers that already have a module and a Retrofit, and it rejects a null
 * result.
 */
package com.sydarix.app.payment.di;

import com.sydarix.app.payment.network.PaymentApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PaymentModule_ProvidePaymentApiFactory implements Factory<PaymentApiService> {
  private final PaymentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentModule_ProvidePaymentApiFactory(PaymentModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApiService get() {
    return providePaymentApi(module, retrofitProvider.get());
  }

  public static PaymentModule_ProvidePaymentApiFactory create(PaymentModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentModule_ProvidePaymentApiFactory(module, retrofitProvider);
  }

  public static PaymentApiService providePaymentApi(PaymentModule instance, Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches code that depends on the service.
    return Preconditions.checkNotNull(instance.providePaymentApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
