/*
 * Builds ReferralsViewModel objects from three dependencies: an Application, a ReferralsRepository
 * and a ReferApiService. get() asks each stored provider once, left to right, and passes the
 * results to newInstance, which calls the constructor in that argument order. create wraps three
 * providers without asking any of them; newInstance serves callers that already hold the three
 * values.
 */
package com.sydarix.app.refer;

import android.app.Application;

import com.sydarix.app.refer.data.ReferralsRepository;
import com.sydarix.app.refer.network.ReferApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralsViewModel_Factory implements Factory<ReferralsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ReferralsRepository> repositoryProvider;

  private final Provider<ReferApiService> referApiServiceProvider;

  public ReferralsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReferralsRepository> repositoryProvider,
      Provider<ReferApiService> referApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.referApiServiceProvider = referApiServiceProvider;
  }

  @Override
  public ReferralsViewModel get() {
    // With left-to-right evaluation, a throw from the repository provider means the API service
    // provider is never called and no view model is built.
    return newInstance(applicationProvider.get(), repositoryProvider.get(), referApiServiceProvider.get());
  }

  public static ReferralsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ReferralsRepository> repositoryProvider,
      Provider<ReferApiService> referApiServiceProvider) {
    return new ReferralsViewModel_Factory(applicationProvider, repositoryProvider, referApiServiceProvider);
  }

  /**
   * The parameter order must match the ReferralsViewModel constructor: application, repository,
   * then API service.
   */
  public static ReferralsViewModel newInstance(Application application,
      ReferralsRepository repository, ReferApiService referApiService) {
    return new ReferralsViewModel(application, repository, referApiService);
  }
}
