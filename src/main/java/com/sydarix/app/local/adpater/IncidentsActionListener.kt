package com.sydarix.app.local.adpater

import com.sydarix.app.local.network.models.Incident

/**
 * Receives taps on an incident row.
 */
interface IncidentsActionListener {
    fun onItemClicked(incident: Incident)
}
