/*
 * Wraps a single Locality under the data field of a response.
 */
package com.sydarix.app.local.network.models

data class LocalityResp(
    val data: Locality
)
