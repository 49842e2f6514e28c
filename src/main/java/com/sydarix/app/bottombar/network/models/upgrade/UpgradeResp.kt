/*
 * Response whose data is typed Any, so callers must cast it before use.
 */
package com.sydarix.app.bottombar.network.models.upgrade

data class UpgradeResp(
    val data : Any
)
