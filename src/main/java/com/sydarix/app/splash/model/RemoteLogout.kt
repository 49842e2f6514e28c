/*
 * Holds two string lists, one of users and one of features.
 */
package com.sydarix.app.splash.model

data class RemoteLogout(
    val users: List<String>,
    val features: List<String>
)
