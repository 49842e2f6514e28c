package com.sydarix.app.secure.adapter

/**
 * Told which row of the start or end time list was tapped.
 */
interface TimeActionListener {
    fun onStartTimeSelected(position: Int)
    fun onEndTimeSelected(position: Int)
}
