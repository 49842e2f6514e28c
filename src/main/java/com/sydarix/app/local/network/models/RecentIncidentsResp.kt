/*
 * Wraps a list of Incident imported from the incidents.network.models package rather than this
 * one.
 */
package com.sydarix.app.local.network.models

import com.sydarix.app.incidents.network.models.Incident

data class RecentIncidentsResp(
        val data: List<Incident>
)
