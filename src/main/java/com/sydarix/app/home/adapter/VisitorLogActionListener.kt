/*
 * Callback VisitorLogAdapter calls with the visitor-log entry whose tile was tapped.
 */
package com.sydarix.app.home.adapter

import com.sydarix.app.home.network.models.VisitorLogResponse

interface VisitorLogActionListener {
    fun onVisitorLogClicked(ask: VisitorLogResponse.VisitorLog)
}
