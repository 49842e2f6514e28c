/*
 * Builds an IncidentRepository for Dagger from an IncidentsApiService taken from serviceProvider
 * on each get. newInstance calls the constructor directly, so every get returns a new repository
 * unless the binding is scoped above this factory.
 */
package com.sydarix.app.incidents.data;

import com.sydarix.app.incidents.network.IncidentsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentRepository_Factory implements Factory<IncidentRepository> {
  private final Provider<IncidentsApiService> serviceProvider;

  public IncidentRepository_Factory(Provider<IncidentsApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public IncidentRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static IncidentRepository_Factory create(Provider<IncidentsApiService> serviceProvider) {
    return new IncidentRepository_Factory(serviceProvider);
  }

  public static IncidentRepository newInstance(IncidentsApiService service) {
    return new IncidentRepository(service);
  }
}
