/*
 * Response body holding a single message, which may be null.
 */
package com.sydarix.app.secure.network.model

data class AdditionalFeatureResp(
    val message: String?
)
