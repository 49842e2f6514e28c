/*
 * Carries a latitude, longitude and an is_home flag, none of them nullable.
 */
package com.sydarix.app.home.network.models

data class ActiveGuardsReq(
    val latitude:Double,
    val longitude:Double,
    val is_home : Boolean
)
