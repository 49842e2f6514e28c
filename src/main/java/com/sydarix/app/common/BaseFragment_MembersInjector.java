/*
 * Dagger members injector that fills the baseFragmentViewModel field of an existing BaseFragment
 * with a value drawn from a Provider; injectMembers fetches that value and hands it to the static
 * setter below.
 */
package com.sydarix.app.common;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

    public BaseFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        return new BaseFragment_MembersInjector(baseFragmentViewModelProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    }

    public static void injectBaseFragmentViewModel(BaseFragment instance,
            BaseFragmentViewModel baseFragmentViewModel) {
        // A direct field assignment from another class means the field cannot be private. Calling
        // injectMembers again replaces the field with whatever the provider returns next.
        instance.baseFragmentViewModel = baseFragmentViewModel;
    }
}
