/*
 * Confirm listener that dismisses its dialog, then hands the alarm captured at construction to the
 * optional delete callback.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp

class DeleteAlarmConfirmClick(private val alertDialog: AlertDialog,
                              private val deleteAction: ((DeviceAlarmsResp.DeviceAlarm) -> Unit)?,
                              private val deviceAlarm: DeviceAlarmsResp.DeviceAlarm) : View.OnClickListener {

    /**
     * If deleteAction is null, confirming just closes the dialog and deletes nothing.
     */
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        deleteAction?.invoke(deviceAlarm)
    }

}
