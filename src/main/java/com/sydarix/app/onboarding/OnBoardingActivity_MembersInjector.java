/*
 * Fills the onBoardingViewModel field of an OnBoardingActivity from a provider. injectMembers asks
 * the provider for a view model and hands it to the static setter. The setter writes the field
 * directly, so the field must not be private.
 */
package com.sydarix.app.onboarding;

import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of an OnBoardingActivity; onBoardingViewModel is the only one.
 */
public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
    private final Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    public OnBoardingActivity_MembersInjector(
        Provider<OnBoardingViewModel> onBoardingViewModelProvider) {
        this.onBoardingViewModelProvider = onBoardingViewModelProvider;
    }

    public static MembersInjector<OnBoardingActivity> create(
        Provider<OnBoardingViewModel> onBoardingViewModelProvider) {
        return new OnBoardingActivity_MembersInjector(onBoardingViewModelProvider);
    }

    @Override
    public void injectMembers(OnBoardingActivity instance) {
        // Each call draws from the provider, so whether two injections share one view model
        // depends on that provider's scoping.
        injectOnBoardingViewModel(instance, onBoardingViewModelProvider.get());
    }

    public static void injectOnBoardingViewModel(OnBoardingActivity instance,
            OnBoardingViewModel onBoardingViewModel) {
        instance.onBoardingViewModel = onBoardingViewModel;
    }
}
