package com.sydarix.app.camera.alarm.adapter

import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp

/**
 * A tap opens the alarm for editing, the switch turns it on or off, a long press asks to remove it.
 */
interface AlarmsActionListener {
    fun onItemClicked(deviceAlarm: DeviceAlarmsResp.DeviceAlarm)
    fun onItemChecked(deviceAlarm: DeviceAlarmsResp.DeviceAlarm, isChecked: Boolean)
    fun removeAlarm(deviceAlarm: DeviceAlarmsResp.DeviceAlarm)
}
