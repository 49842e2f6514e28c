package com.sydarix.app.bottombar.network.models

/**
 * Which side-menu entries and home pop-ups apply to the user. settings lists the menu keys
 * (face_management, residents, subscription_and_payments, refer, settings); the other fields are
 * "enabled" or "disabled".
 */
data class HomeSettings(
    val settings: List<String>?,
    val auto_sos: String?,
    val hard_payment_reminder: String?,
    val soft_payment_reminder: String?,
    val whatsapp_consent: String?
)
