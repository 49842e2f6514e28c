/*
 * Carries a poll interval in seconds, used as SimcamStatusResp's meta.
 */
package com.sydarix.app.camera.network.models

data class PollingMeta(val poll_in_sec: Number)
