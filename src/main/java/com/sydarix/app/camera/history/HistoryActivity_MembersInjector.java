/*
 * Fills a HistoryActivity's historyViewModel field. injectMembers fetches one HistoryViewModel
 * from the provider per call and hands it to the static setter, which can also be called directly
 * with a ready-made instance.
 */
package com.sydarix.app.camera.history;

import com.sydarix.app.camera.history.viewmodel.HistoryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<HistoryViewModel> historyViewModelProvider;

  public HistoryActivity_MembersInjector(Provider<HistoryViewModel> historyViewModelProvider) {
    this.historyViewModelProvider = historyViewModelProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<HistoryViewModel> historyViewModelProvider) {
    return new HistoryActivity_MembersInjector(historyViewModelProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    injectHistoryViewModel(instance, historyViewModelProvider.get());
  }

  public static void injectHistoryViewModel(HistoryActivity instance,
      HistoryViewModel historyViewModel) {
    // Plain field write, so the field cannot be private, and each injection overwrites whatever it
    // held before.
    instance.historyViewModel = historyViewModel;
  }
}
