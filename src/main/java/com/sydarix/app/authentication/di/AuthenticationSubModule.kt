package com.sydarix.app.authentication.di

import dagger.Module

/**
 * The sign-in fragments need nothing beyond the parent graph, so this module binds nothing.
 */
@Module
class AuthenticationSubModule
