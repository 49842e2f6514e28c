package com.sydarix.app.secure.network.model

/**
 * An extra-guard request carries nothing but the user's token: the guard goes to the user's home.
 */
class ExtraGuardReq
