/*
 * Holds one locality's id together with its city and state names.
 */
package com.sydarix.app.local.network.models

data class Locality(
    val id: String,
    val city: String,
    val state: String
)
