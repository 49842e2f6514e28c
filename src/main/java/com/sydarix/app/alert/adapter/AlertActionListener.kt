/*
 * AlertFragment implements these: a row tap selects that row, an image tap opens it full screen,
 * and approve or reject send the visitor answer.
 */
package com.sydarix.app.alert.adapter

import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.AlertAction

/**
 * Receives the actions of an alert row.
 */
interface AlertActionListener {
    fun onAlertItemClicked(alertAction: AlertAction, alert: Alert)
    fun onAlertImageClicked(alertAction: AlertAction, alert: Alert)
    fun onAlertApprove(alertAction: AlertAction, alert: Alert)
    fun onAlertReject(alertAction: AlertAction, alert: Alert)
}
