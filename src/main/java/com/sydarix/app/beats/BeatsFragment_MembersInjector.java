/*
 * Injects a BeatsFragment in two steps: first the BaseFragmentViewModel on its base type through
 * BaseFragment_MembersInjector, then the fragment's own beatsViewModel field. Both view models
 * come from providers resolved at injection time, with one get() each per injectMembers call.
 */
package com.sydarix.app.beats;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeatsFragment_MembersInjector implements MembersInjector<BeatsFragment> {
    private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;
    
    private final Provider<BeatsViewModel> beatsViewModelProvider;
    
    public BeatsFragment_MembersInjector(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
        Provider<BeatsViewModel> beatsViewModelProvider) {
        this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
        this.beatsViewModelProvider = beatsViewModelProvider;
    }
    
    public static MembersInjector<BeatsFragment> create(
        Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
        Provider<BeatsViewModel> beatsViewModelProvider) {
        return new BeatsFragment_MembersInjector(baseFragmentViewModelProvider, beatsViewModelProvider);
    }
    
    @Override
    public void injectMembers(BeatsFragment instance) {
        BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
        // This runs after the base-type injection, so the base view model is already in place when
        // this field is set. Neither provider is consulted if the instance is never injected.
        injectBeatsViewModel(instance, beatsViewModelProvider.get());
    }
    
    public static void injectBeatsViewModel(BeatsFragment instance,
            BeatsViewModel beatsViewModel) {
        instance.beatsViewModel = beatsViewModel;
    }
}
