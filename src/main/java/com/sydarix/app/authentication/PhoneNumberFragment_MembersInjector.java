/*
 * Injects a PhoneNumberFragment with the BaseFragmentViewModel that its base fragment type
 * declares, and delegates the actual field write to BaseFragment_MembersInjector.
 */
package com.sydarix.app.authentication;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberFragment_MembersInjector implements MembersInjector<PhoneNumberFragment> {
    private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;
    
    public PhoneNumberFragment_MembersInjector(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    }
    
    public static MembersInjector<PhoneNumberFragment> create(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        return new PhoneNumberFragment_MembersInjector(baseFragmentViewModelProvider);
    }
    
    @Override
    public void injectMembers(PhoneNumberFragment instance) {
        // The provider is resolved inside injectMembers rather than in the constructor, so no view
        // model is requested until a fragment is actually injected, and each injection asks for
        // one.
        BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    }
}
