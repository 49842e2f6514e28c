package com.sydarix.app.onboarding.network.model

/**
 * The name and email that complete a registered personal user's profile.
 */
class CompletePersonalUserProfileReq {
    var name: String? = null
    var email: String? = null
}
