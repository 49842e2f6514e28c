package com.sydarix.app.camera.stream.adapter

import com.sydarix.app.camera.view.timescale.VideoEvent

/**
 * Told that an event's actions were tapped in today's event list.
 */
interface TodayEventListActionListener {
    fun onEventActionClicked(videoEvent: VideoEvent)
}
