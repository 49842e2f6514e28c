/*
 * Reply to an extra-guard request, with a message that may be null.
 */
package com.sydarix.app.secure.network

data class ExtraGuardResp(
    val message: String?
)
