/*
 * Decides, during a permission request, whether to explain denied permissions to the user with a
 * dialog built from the three strings passed in.
 */
package com.sydarix.app.bottombar.activity

import android.Manifest
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal class PermissionExplainCallback(
    private val permissionInfo: String,
    private val confirm: String,
    private val cancel: String,
) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        // The dialog appears only when fine location is among the denied permissions. Otherwise no
        // explanation is shown.
        if (deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
            deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            scope.showRequestReasonDialog(deniedList, permissionInfo, confirm, cancel)
        }
    }
}
