/*
 * Supplies an AddFaceApiService by asking AddFaceModule to build one from a Retrofit instance
 * taken from a provider. The module's result is checked for null before it is returned.
 */
package com.sydarix.app.camera.add_face.di;

import com.sydarix.app.camera.add_face.network.AddFaceApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddFaceModule_ProvideAddFaceApiServiceFactory implements Factory<AddFaceApiService> {
  private final AddFaceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddFaceModule_ProvideAddFaceApiServiceFactory(AddFaceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddFaceApiService get() {
    // Retrofit is fetched on each get, so every call asks the module again for a service.
    return provideAddFaceApiService(module, retrofitProvider.get());
  }

  public static AddFaceModule_ProvideAddFaceApiServiceFactory create(AddFaceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddFaceModule_ProvideAddFaceApiServiceFactory(module, retrofitProvider);
  }

  public static AddFaceApiService provideAddFaceApiService(AddFaceModule instance,
      Retrofit retrofit) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(instance.provideAddFaceApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
