/*
 * Injects an AuthenticationFragment by delegating to BaseFragment_MembersInjector, so the only
 * member set here is the BaseFragmentViewModel declared on the base fragment type.
 */
package com.sydarix.app.authentication;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationFragment_MembersInjector implements MembersInjector<AuthenticationFragment> {
    private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;
    
    public AuthenticationFragment_MembersInjector(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    }
    
    public static MembersInjector<AuthenticationFragment> create(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        return new AuthenticationFragment_MembersInjector(baseFragmentViewModelProvider);
    }
    
    @Override
    public void injectMembers(AuthenticationFragment instance) {
        // The fragment is passed as its base type, so this injector has no setter of its own. Any
        // injected field added to AuthenticationFragment would need its own inject call here.
        BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    }
}
