package com.sydarix.app.camera.history.adapter

import com.sydarix.app.camera.view.timescale.VideoEvent

/**
 * A tap on an event row plays from it; a tap on its actions opens the event options.
 */
interface EventListActionListener {
    fun onItemClick(videoEvent: VideoEvent)
    fun onEventActionClicked(videoEvent: VideoEvent)
}
