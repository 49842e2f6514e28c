/*
 * Holds camera and recent visitor counts plus the last visitor time.
 */
package com.sydarix.app.home.network.models

data class Camera(
    val count: Int,
    val recent_visitor_count: Int,
    val last_visitor_time: Long
)
