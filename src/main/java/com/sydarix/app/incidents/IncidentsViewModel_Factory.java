/*
 * Creates IncidentsViewModel objects for Dagger from three dependencies. get resolves an
 * Application, an IncidentRepository and an IncidentsApiService, then newInstance calls the
 * constructor each time. IncidentRepository_Factory also takes an IncidentsApiService. The view
 * model and its repository may hold the same service object or separate ones, depending on how
 * that binding is scoped.
 */
package com.sydarix.app.incidents;

import android.app.Application;

import com.sydarix.app.incidents.data.IncidentRepository;
import com.sydarix.app.incidents.network.IncidentsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentsViewModel_Factory implements Factory<IncidentsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IncidentRepository> repositoryProvider;

  private final Provider<IncidentsApiService> incidentsApiServiceProvider;

  public IncidentsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IncidentRepository> repositoryProvider,
      Provider<IncidentsApiService> incidentsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.incidentsApiServiceProvider = incidentsApiServiceProvider;
  }

  @Override
  public IncidentsViewModel get() {
    // The arguments follow the constructor's parameter order: application, repository, then
    // service. Reordering the providers here without changing the constructor would not compile,
    // because the types differ.
    return newInstance(applicationProvider.get(), repositoryProvider.get(), incidentsApiServiceProvider.get());
  }

  public static IncidentsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IncidentRepository> repositoryProvider,
      Provider<IncidentsApiService> incidentsApiServiceProvider) {
    return new IncidentsViewModel_Factory(applicationProvider, repositoryProvider, incidentsApiServiceProvider);
  }

  public static IncidentsViewModel newInstance(Application application,
      IncidentRepository repository, IncidentsApiService incidentsApiService) {
    return new IncidentsViewModel(application, repository, incidentsApiService);
  }
}
