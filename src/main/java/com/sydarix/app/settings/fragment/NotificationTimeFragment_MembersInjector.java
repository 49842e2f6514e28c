/*
 * Fills the injected fields of a NotificationTimeFragment in two steps. The inherited
 * BaseFragmentViewModel is set through BaseFragment_MembersInjector, then the
 * NotificationTimeViewModel, each pulled from its provider when injectMembers runs. create wraps
 * the two providers, and injectNotificationTimeViewModel assigns the subclass field alone.
 */
package com.sydarix.app.settings.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.settings.viewmodel.NotificationTimeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationTimeFragment_MembersInjector implements MembersInjector<NotificationTimeFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  // This provider is queried once per injection, so a new or shared view model depends on how it
  // was bound.
  private final Provider<NotificationTimeViewModel> notificationTimeViewModelProvider;

  public NotificationTimeFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<NotificationTimeViewModel> notificationTimeViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.notificationTimeViewModelProvider = notificationTimeViewModelProvider;
  }

  public static MembersInjector<NotificationTimeFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<NotificationTimeViewModel> notificationTimeViewModelProvider) {
    return new NotificationTimeFragment_MembersInjector(baseFragmentViewModelProvider, notificationTimeViewModelProvider);
  }

  @Override
  public void injectMembers(NotificationTimeFragment instance) {
    // The inherited field comes before the fragment's own field, matching the class hierarchy from
    // base to subclass.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectNotificationTimeViewModel(instance, notificationTimeViewModelProvider.get());
  }

  public static void injectNotificationTimeViewModel(NotificationTimeFragment instance,
      NotificationTimeViewModel notificationTimeViewModel) {
    // This is a plain field assignment, so notificationTimeViewModel must be non-private and
    // visible to this package. A null value is stored as is, and a second injection replaces the
    // first value.
    instance.notificationTimeViewModel = notificationTimeViewModel;
  }
}
