/*
 * Wraps a locality's id, city and state, all strings, under a data field.
 */
package com.sydarix.app.home.network.models

data class LocalityInfoResp(val data: LocalityInfo) {

    data class LocalityInfo(
            val id: String,
            val city: String,
            val state: String,
    )
}
