/*
 * Fills the injected fields of NotificationsFragment from two providers. injectMembers first sets
 * the base fragment's view model through BaseFragment_MembersInjector, then the fragment's own
 * notificationsViewModel.
 */
package com.sydarix.app.notifications;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  // get() is called on each provider once per injectMembers, so the scope of each binding decides
  // whether fragments share an instance.
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<NotificationsViewModel> notificationsViewModelProvider;

  public NotificationsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<NotificationsViewModel> notificationsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.notificationsViewModelProvider = notificationsViewModelProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<NotificationsViewModel> notificationsViewModelProvider) {
    return new NotificationsFragment_MembersInjector(baseFragmentViewModelProvider, notificationsViewModelProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectNotificationsViewModel(instance, notificationsViewModelProvider.get());
  }

  // Static, so code that already holds a NotificationsViewModel can set the field directly; it
  // writes the field behind the lateinit property.
  public static void injectNotificationsViewModel(NotificationsFragment instance,
      NotificationsViewModel notificationsViewModel) {
    instance.notificationsViewModel = notificationsViewModel;
  }
}
