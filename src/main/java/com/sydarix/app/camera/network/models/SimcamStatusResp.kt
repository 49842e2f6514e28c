/*
 * Pairs a SimcamStatus with PollingMeta's poll interval in seconds.
 */
package com.sydarix.app.camera.network.models

data class SimcamStatusResp(
    val data: SimcamStatus,
    val meta: PollingMeta
)
