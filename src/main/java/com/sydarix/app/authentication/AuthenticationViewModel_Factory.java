/*
 * Builds AuthenticationViewModel instances for Dagger from five providers: the Application, three
 * API services and FirebaseAuth. create wraps the providers in a factory, get resolves each
 * provider once per call and forwards the results to newInstance, and newInstance calls the view
 * model constructor directly. The providers sit in final fields and are never replaced, so one
 * factory can serve many requests.
 */
package com.sydarix.app.authentication;

import android.app.Application;

import com.sydarix.app.authentication.network.AuthenticationApiService;
import com.sydarix.app.authentication.network.TemporaryTokenApiService;
import com.sydarix.app.authentication.network.ValidatePhoneApiService;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
    private final Provider<Application> applicationProvider;
    
    private final Provider<AuthenticationApiService> authenticationApiServiceProvider;
    
    private final Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider;
    
    private final Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider;
    
    private final Provider<FirebaseAuth> firebaseAuthProvider;
    
    public AuthenticationViewModel_Factory(Provider<Application> applicationProvider,
            Provider<AuthenticationApiService> authenticationApiServiceProvider,
            Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider,
            Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider,
            Provider<FirebaseAuth> firebaseAuthProvider) {
        this.applicationProvider = applicationProvider;
        this.authenticationApiServiceProvider = authenticationApiServiceProvider;
        this.temporaryTokenApiServiceProvider = temporaryTokenApiServiceProvider;
        this.validatePhoneApiServiceProvider = validatePhoneApiServiceProvider;
        this.firebaseAuthProvider = firebaseAuthProvider;
    }
    
    @Override
    public AuthenticationViewModel get() {
        // Java evaluates the arguments left to right, so the Application provider runs first and
        // FirebaseAuth last. If any provider throws, no view model is built.
        return newInstance(applicationProvider.get(), authenticationApiServiceProvider.get(), temporaryTokenApiServiceProvider.get(), validatePhoneApiServiceProvider.get(), firebaseAuthProvider.get());
    }
    
    /**
     * Static entry point for building the factory; it forwards the five providers to the
     * constructor without checking any of them for null.
     */
    public static AuthenticationViewModel_Factory create(Provider<Application> applicationProvider,
            Provider<AuthenticationApiService> authenticationApiServiceProvider,
            Provider<TemporaryTokenApiService> temporaryTokenApiServiceProvider,
            Provider<ValidatePhoneApiService> validatePhoneApiServiceProvider,
            Provider<FirebaseAuth> firebaseAuthProvider) {
        return new AuthenticationViewModel_Factory(applicationProvider, authenticationApiServiceProvider, temporaryTokenApiServiceProvider, validatePhoneApiServiceProvider, firebaseAuthProvider);
    }
    
    public static AuthenticationViewModel newInstance(Application application,
            AuthenticationApiService authenticationApiService,
            TemporaryTokenApiService temporaryTokenApiService,
            ValidatePhoneApiService validatePhoneApiService, FirebaseAuth firebaseAuth) {
        // Argument order must match the AuthenticationViewModel constructor exactly. The three API
        // service parameters have distinct types, so reordering them would fail to compile rather
        // than silently swap values.
        return new AuthenticationViewModel(application, authenticationApiService, temporaryTokenApiService, validatePhoneApiService, firebaseAuth);
    }
}
