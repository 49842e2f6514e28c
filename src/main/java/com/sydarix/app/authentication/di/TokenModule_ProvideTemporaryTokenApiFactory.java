/*
 * Supplies a TemporaryTokenApiService from TokenModule, the same module type that backs the
 * validate-phone factory. Each get() fetches a Retrofit and calls the module's
 * provideTemporaryTokenApi with it. The static provideTemporaryTokenApi lets a caller that already
 * holds a Retrofit skip the provider while keeping the same null check.
 */
package com.sydarix.app.authentication.di;

import com.sydarix.app.authentication.network.TemporaryTokenApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TokenModule_ProvideTemporaryTokenApiFactory implements Factory<TemporaryTokenApiService> {
    private final TokenModule module;
    
    private final Provider<Retrofit> retrofitProvider;
    
    public TokenModule_ProvideTemporaryTokenApiFactory(TokenModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
    
    @Override
    public TemporaryTokenApiService get() {
        return provideTemporaryTokenApi(module, retrofitProvider.get());
    }
    
    public static TokenModule_ProvideTemporaryTokenApiFactory create(TokenModule module,
            Provider<Retrofit> retrofitProvider) {
        return new TokenModule_ProvideTemporaryTokenApiFactory(module, retrofitProvider);
    }
    
    public static TemporaryTokenApiService provideTemporaryTokenApi(TokenModule instance,
            Retrofit retrofit) {
        // A null from the module triggers a NullPointerException with this message, so a null
        // service never reaches the injection site.
        return Preconditions.checkNotNull(instance.provideTemporaryTokenApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
