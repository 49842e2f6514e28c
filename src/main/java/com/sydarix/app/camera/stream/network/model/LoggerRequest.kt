package com.sydarix.app.camera.stream.network.model

/**
 * A batch of a camera's stream log lines sent to the log server.
 */
data class LoggerRequest(
    val source: String,
    val camera_id: String,
    val user: String?,
    val logs: List<String>,
    val created_at: Long
)
