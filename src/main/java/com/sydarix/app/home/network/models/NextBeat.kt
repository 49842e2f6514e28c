/*
 * Holds the last beat time as a raw string, not a parsed time value.
 */
package com.sydarix.app.home.network.models

data class NextBeat(
        val last_beat_time: String
)
