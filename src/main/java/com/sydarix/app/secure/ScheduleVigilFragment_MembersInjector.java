/*
 * Sets the one injectable field of a ScheduleVigilFragment, scheduleVigilViewModel, taking a value
 * from the provider each time injectMembers runs. Unlike the other fragment injectors here, it
 * sets no base-class field.
 */
package com.sydarix.app.secure;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleVigilFragment_MembersInjector implements MembersInjector<ScheduleVigilFragment> {
  private final Provider<ScheduleVigilViewModel> scheduleVigilViewModelProvider;

  public ScheduleVigilFragment_MembersInjector(
      Provider<ScheduleVigilViewModel> scheduleVigilViewModelProvider) {
    this.scheduleVigilViewModelProvider = scheduleVigilViewModelProvider;
  }

  public static MembersInjector<ScheduleVigilFragment> create(
      Provider<ScheduleVigilViewModel> scheduleVigilViewModelProvider) {
    return new ScheduleVigilFragment_MembersInjector(scheduleVigilViewModelProvider);
  }

  @Override
  public void injectMembers(ScheduleVigilFragment instance) {
    injectScheduleVigilViewModel(instance, scheduleVigilViewModelProvider.get());
  }

  public static void injectScheduleVigilViewModel(ScheduleVigilFragment instance,
      ScheduleVigilViewModel scheduleVigilViewModel) {
    // The field is written directly, so it must stay visible to this same-package class. The
    // static form lets callers inject a value they already hold.
    instance.scheduleVigilViewModel = scheduleVigilViewModel;
  }
}
