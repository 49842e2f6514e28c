package com.sydarix.app.alert.network.models

/**
 * What a tap on an alert row carries: the row's adapter position and the detection tab it was
 * shown under.
 */
class AlertAction {
    var position: Int = -1
    var detection: String? = null
}
