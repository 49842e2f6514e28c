package com.sydarix.app.authentication.network

/**
 * Ultron service of the sign-in screens. The phone number itself is verified by Firebase Auth, and
 * the tokens come from the temporary-token and validate-phone services, so no call is declared
 * here.
 */
interface AuthenticationApiService
