/*
 * Supplies an AuthenticationApiService by resolving a Retrofit from its provider and passing it to
 * AuthenticationModule.provideAuthenticationApiService. The module instance is fixed at
 * construction, while both the Retrofit lookup and the module method run again on every get(). A
 * static entry point lets a caller that already holds a module and a Retrofit skip the provider.
 */
package com.sydarix.app.authentication.di;

import com.sydarix.app.authentication.network.AuthenticationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthenticationModule_ProvideAuthenticationApiServiceFactory implements Factory<AuthenticationApiService> {
    private final AuthenticationModule module;
    
    private final Provider<Retrofit> retrofitProvider;
    
    public AuthenticationModule_ProvideAuthenticationApiServiceFactory(
        AuthenticationModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
    
    @Override
    public AuthenticationApiService get() {
        return provideAuthenticationApiService(module, retrofitProvider.get());
    }
    
    public static AuthenticationModule_ProvideAuthenticationApiServiceFactory create(
        AuthenticationModule module, Provider<Retrofit> retrofitProvider) {
        return new AuthenticationModule_ProvideAuthenticationApiServiceFactory(module, retrofitProvider);
    }
    
    public static AuthenticationApiService provideAuthenticationApiService(
        AuthenticationModule instance, Retrofit retrofit) {
        // A null result from the module is rejected here with a NullPointerException carrying this
        // message, because the binding is not marked nullable.
        return Preconditions.checkNotNull(instance.provideAuthenticationApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
