/*
 * Injects an OtpFragment by handing it, as a base fragment, to BaseFragment_MembersInjector
 * together with a BaseFragmentViewModel from the provider. No field of the fragment type itself is
 * set here.
 */
package com.sydarix.app.authentication;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtpFragment_MembersInjector implements MembersInjector<OtpFragment> {
    private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;
    
    public OtpFragment_MembersInjector(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    }
    
    public static MembersInjector<OtpFragment> create(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
        return new OtpFragment_MembersInjector(baseFragmentViewModelProvider);
    }
    
    @Override
    public void injectMembers(OtpFragment instance) {
        // The provider's get() runs on each injectMembers call, once for every fragment instance
        // that is injected.
        BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    }
}
