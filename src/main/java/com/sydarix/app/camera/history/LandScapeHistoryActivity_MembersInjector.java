/*
 * Sets the historyViewModel field on a LandScapeHistoryActivity. Each injectMembers call takes a
 * fresh lookup from the HistoryViewModel provider and passes the result to the static
 * injectHistoryViewModel, which is usable on its own when a view model already exists.
 */
package com.sydarix.app.camera.history;

import com.sydarix.app.camera.history.viewmodel.HistoryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandScapeHistoryActivity_MembersInjector implements MembersInjector<LandScapeHistoryActivity> {
  private final Provider<HistoryViewModel> historyViewModelProvider;

  public LandScapeHistoryActivity_MembersInjector(
      Provider<HistoryViewModel> historyViewModelProvider) {
    this.historyViewModelProvider = historyViewModelProvider;
  }

  public static MembersInjector<LandScapeHistoryActivity> create(
      Provider<HistoryViewModel> historyViewModelProvider) {
    return new LandScapeHistoryActivity_MembersInjector(historyViewModelProvider);
  }

  @Override
  public void injectMembers(LandScapeHistoryActivity instance) {
    injectHistoryViewModel(instance, historyViewModelProvider.get());
  }

  public static void injectHistoryViewModel(LandScapeHistoryActivity instance,
      HistoryViewModel historyViewModel) {
    // Assigns the field directly; it has to be reachable from this package, and repeated injection
    // replaces the earlier value.
    instance.historyViewModel = historyViewModel;
  }
}
