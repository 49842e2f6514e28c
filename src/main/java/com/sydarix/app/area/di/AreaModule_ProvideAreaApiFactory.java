/*
 * Supplies an AreaApiService to Dagger by taking a Retrofit from the injected provider and handing
 * it to the module's provideAreaApi method. The instance get() path and the static provideAreaApi
 * path share the same null check, so a null from the module fails at once instead of being
 * injected.
 */
package com.sydarix.app.area.di;

import com.sydarix.app.area.network.AreaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AreaModule_ProvideAreaApiFactory implements Factory<AreaApiService> {
    private final AreaModule module;
    
    private final Provider<Retrofit> retrofitProvider;
    
    public AreaModule_ProvideAreaApiFactory(AreaModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
    
    @Override
    public AreaApiService get() {
        return provideAreaApi(module, retrofitProvider.get());
    }
    
    public static AreaModule_ProvideAreaApiFactory create(AreaModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AreaModule_ProvideAreaApiFactory(module, retrofitProvider);
    }
    
    public static AreaApiService provideAreaApi(AreaModule instance, Retrofit retrofit) {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
        // module returns null.
        return Preconditions.checkNotNull(instance.provideAreaApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
