/*
 * Wraps one BeatReport under data: guard and beat counts, last beat time and a view_more flag.
 */
package com.sydarix.app.home.network.models

data class BeatReportResp(
    val data: BeatReport
) {
    data class BeatReport(
        val guard_count: Int,
        val last_beat_time: Long,
        val total_beats: Int,
        val view_more: Boolean
    )
}
