package com.sydarix.app.alert.network.models

/**
 * One detection from a camera. name is the recognised face's name for known visitors and null
 * otherwise; state is one of AlertEnum's names once the user has answered, else null.
 */
data class Alert(
    val id: String,
    val camera: Camera,
    val name: String?,
    val state: String?,
    val image: Image,
    val created_at: Long
)
