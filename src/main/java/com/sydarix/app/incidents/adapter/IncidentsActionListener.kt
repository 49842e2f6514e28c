/*
 * Callback for a tapped incident, passing the incident and its list position.
 */
package com.sydarix.app.incidents.adapter

import com.sydarix.app.incidents.network.models.Incident

interface IncidentsActionListener {
    fun onItemClicked(_incident: Incident, _position: Int)
}
