/*
 * Supplies a VisitorApiService by passing a Retrofit from the stored provider to
 * BottomBarModule.provideVisitorApi, with a null result rejected.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.VisitorApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideVisitorApiFactory implements Factory<VisitorApiService> {
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideVisitorApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VisitorApiService get() {
    // Each call fetches a Retrofit and reruns the module method, because nothing is stored between
    // calls.
    return provideVisitorApi(module, retrofitProvider.get());
  }

  public static BottomBarModule_ProvideVisitorApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideVisitorApiFactory(module, retrofitProvider);
  }

  public static VisitorApiService provideVisitorApi(BottomBarModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideVisitorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
