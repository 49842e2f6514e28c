/*
 * Groups the locality, the guard list, the last beat, the incident and the camera into one value.
 */
package com.sydarix.app.home.network.models

data class HomeDetails(
        val locality: Locality,
        val guard: List<Guard>,
        val last_beat: LastBeat,
        val incident: Incident,
        val camera: Camera
) {
}
