/*
 * Supplies a ValidatePhoneApiService from the same TokenModule type as the temporary-token
 * factory, calling provideValidatePhoneApi with a Retrofit taken from the provider on each get().
 * create and the constructor only store their arguments, so no service is built until get() or the
 * static method runs.
 */
package com.sydarix.app.authentication.di;

import com.sydarix.app.authentication.network.ValidatePhoneApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TokenModule_ProvideValidatePhoneApiFactory implements Factory<ValidatePhoneApiService> {
    private final TokenModule module;
    
    private final Provider<Retrofit> retrofitProvider;
    
    public TokenModule_ProvideValidatePhoneApiFactory(TokenModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
    
    @Override
    public ValidatePhoneApiService get() {
        return provideValidatePhoneApi(module, retrofitProvider.get());
    }
    
    public static TokenModule_ProvideValidatePhoneApiFactory create(TokenModule module,
            Provider<Retrofit> retrofitProvider) {
        return new TokenModule_ProvideValidatePhoneApiFactory(module, retrofitProvider);
    }
    
    public static ValidatePhoneApiService provideValidatePhoneApi(TokenModule instance,
            Retrofit retrofit) {
        // checkNotNull turns a null module result into an immediate NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(instance.provideValidatePhoneApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
