/*
 * Wraps one SOSAvailable value under a single field named data.
 */
package com.sydarix.app.sos.network.models

data class SOSAvailableResp(
    val data: SOSAvailable
)
