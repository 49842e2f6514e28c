/*
 * Dagger factory that builds BaseFragmentViewModel instances from an Application obtained through
 * a Provider.
 */
package com.sydarix.app.common;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragmentViewModel_Factory implements Factory<BaseFragmentViewModel> {
    private final Provider<Application> applicationProvider;

    public BaseFragmentViewModel_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BaseFragmentViewModel get() {
        // The provider is asked for the Application on every call, not at construction, and
        // nothing is cached here, so each get() returns a new view model.
        return newInstance(applicationProvider.get());
    }

    public static BaseFragmentViewModel_Factory create(Provider<Application> applicationProvider) {
        return new BaseFragmentViewModel_Factory(applicationProvider);
    }

    public static BaseFragmentViewModel newInstance(Application application) {
        return new BaseFragmentViewModel(application);
    }
}
