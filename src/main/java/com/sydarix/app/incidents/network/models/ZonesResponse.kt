package com.sydarix.app.incidents.network.models

data class ZonesResponse(val data: List<Zone>) {
    /**
     * A null id stands for all zones.
     */
    data class Zone(
        val id: String?,
        val name: String
    )
}
