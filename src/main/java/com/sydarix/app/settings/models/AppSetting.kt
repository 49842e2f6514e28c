/*
 * Immutable holder bundling two settings flags, two notification flags, a sensitivity level and a
 * motion-alert string.
 */
package com.sydarix.app.settings.models

import com.sydarix.app.utils.Constants

data class AppSetting(val cameras: Boolean, val data: Boolean,val notifyOnlyMe:Boolean,val notifyGuard:Boolean,val sensitivity: Constants.Sensitivity,val motionAlerts:String)
