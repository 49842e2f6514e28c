/*
 * Pairs an Int incident count with a timestamp held as a Long.
 */
package com.sydarix.app.home.network.models

data class Incident(
        val count: Int,
        val timestamp: Long
)
