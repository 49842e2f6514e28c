package com.sydarix.app.bottombar.network.models

/**
 * auto_sos is "enabled" or "disabled".
 */
data class AutoSosReq(val auto_sos: String)
