package com.sydarix.app.common.model.profile

import java.io.Serializable

/**
 * The signed-in user's profile. screen tells where the app goes next: home, payment_wall,
 * subscription_ended or complete_profile. subscription_end_time is in epoch milliseconds.
 */
data class Profile(
    val id: String?,
    val name: String?,
    val email: String?,
    val phone: Phone?,
    val image: Image?,
    val user_type: String?,
    val feature: Feature?,
    val plan: Plan?,
    val auto_sos: String?,
    val screen: String?,
    val subscription_end_time: Long?,
    val property_address: PropertyAddress?
) : Serializable
