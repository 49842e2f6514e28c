/*
 * Builds BeatsViewModel instances from an Application and a BeatsApiService. Each is taken from
 * its provider at get() time and passed to the constructor through newInstance. The static
 * newInstance lets a caller that already holds both dependencies build the view model without
 * providers.
 */
package com.sydarix.app.beats;

import android.app.Application;

import com.sydarix.app.beats.network.BeatsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeatsViewModel_Factory implements Factory<BeatsViewModel> {
    private final Provider<Application> applicationProvider;
    
    private final Provider<BeatsApiService> beatsApiServiceProvider;
    
    public BeatsViewModel_Factory(Provider<Application> applicationProvider,
            Provider<BeatsApiService> beatsApiServiceProvider) {
        this.applicationProvider = applicationProvider;
        this.beatsApiServiceProvider = beatsApiServiceProvider;
    }
    
    @Override
    public BeatsViewModel get() {
        // Nothing is cached here, so two get() calls build two separate view models.
        return newInstance(applicationProvider.get(), beatsApiServiceProvider.get());
    }
    
    public static BeatsViewModel_Factory create(Provider<Application> applicationProvider,
            Provider<BeatsApiService> beatsApiServiceProvider) {
        return new BeatsViewModel_Factory(applicationProvider, beatsApiServiceProvider);
    }
    
    public static BeatsViewModel newInstance(Application application,
            BeatsApiService beatsApiService) {
        return new BeatsViewModel(application, beatsApiService);
    }
}
