/*
 * Fills the authenticationViewModel field of an AuthenticationActivity: injectMembers asks the
 * provider for a view model on each call and writes it straight into that field.
 */
package com.sydarix.app.authentication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
    private final Provider<AuthenticationViewModel> authenticationViewModelProvider;
    
    public AuthenticationActivity_MembersInjector(
        Provider<AuthenticationViewModel> authenticationViewModelProvider) {
        this.authenticationViewModelProvider = authenticationViewModelProvider;
    }
    
    public static MembersInjector<AuthenticationActivity> create(
        Provider<AuthenticationViewModel> authenticationViewModelProvider) {
        return new AuthenticationActivity_MembersInjector(authenticationViewModelProvider);
    }
    
    @Override
    public void injectMembers(AuthenticationActivity instance) {
        // A new get() runs on every injection, so whether two activities share one view model
        // depends on how the provider is scoped.
        injectAuthenticationViewModel(instance, authenticationViewModelProvider.get());
    }
    
    public static void injectAuthenticationViewModel(AuthenticationActivity instance,
            AuthenticationViewModel authenticationViewModel) {
        // This is a direct field write from another class, so the field cannot be private.
        instance.authenticationViewModel = authenticationViewModel;
    }
}
