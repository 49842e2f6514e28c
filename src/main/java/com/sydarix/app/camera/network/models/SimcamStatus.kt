/*
 * Holds a single status string, the data of SimcamStatusResp.
 */
package com.sydarix.app.camera.network.models

data class SimcamStatus(val status: String)
