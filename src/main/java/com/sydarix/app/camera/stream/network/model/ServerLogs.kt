/*
 * Carries camera and user string lists, a batch_time value and two all-or-none flags.
 */
package com.sydarix.app.camera.stream.network.model

data class ServerLogs (
    val camera: List<String>,
    val user: List<String>,
    val batch_time: Long,
    val enable_for_all: Boolean,
    val disable_for_all: Boolean
)
