/*
 * Handles permissions that must now be granted outside the app by showing a fixed English dialog
 * that offers to send the user to the system Settings screen.
 */
package com.sydarix.app.bottombar.activity

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

internal object PermissionForwardCallback : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, list: List<String>) {
        scope.showForwardToSettingsDialog(
            list,
            "You need to allow necessary permissions in Settings manually",
            "OK",
            "Cancel",
        )
    }
}
