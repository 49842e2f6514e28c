/*
 * Builds ReferralsRepository instances for Dagger. get looks up the ReferApiService from its
 * provider when it is called and passes it to newInstance, which calls the constructor.
 */
package com.sydarix.app.refer.data;

import com.sydarix.app.refer.network.ReferApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralsRepository_Factory implements Factory<ReferralsRepository> {
  private final Provider<ReferApiService> serviceProvider;

  public ReferralsRepository_Factory(Provider<ReferApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ReferralsRepository get() {
    // The service is read on each get call, not when the factory is built, so the provider decides
    // whether repositories share one service.
    return newInstance(serviceProvider.get());
  }

  public static ReferralsRepository_Factory create(Provider<ReferApiService> serviceProvider) {
    return new ReferralsRepository_Factory(serviceProvider);
  }

  public static ReferralsRepository newInstance(ReferApiService service) {
    return new ReferralsRepository(service);
  }
}
