/*
 * Wraps the home banner payload under a data field: an incident count and the guard tied to a
 * beat, each in its own nested class.
 */
package com.sydarix.app.home.network.models

data class HomeBannerResp(val data: HomeBanner) {

    data class HomeBanner(
            val incident: HomeBannerIncident,
            val beat: Beat,
    ) {
        data class HomeBannerIncident(val count: Long)
        data class Beat(val guard: HomeBannerGuard)
    }
}
