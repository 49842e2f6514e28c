/*
 * Pairs a last-beat total with a timestamp held as a Long.
 */
package com.sydarix.app.home.network.models

data class LastBeat(
        val total: Int,
        val timestamp: Long
)
