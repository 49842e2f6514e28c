package com.sydarix.app.request.network.model

/**
 * Filled field by field from the form; notes stays null when left empty.
 */
data class OneTimeCheckReq(
    var notes: String? = null,
    var actions: Actions? = null
) {
    data class Actions(
        var check_doors: Boolean = false,
        var check_gates: Boolean = false,
        var check_windows: Boolean = false,
        var check_vehicle: Boolean = false
    )
}
