/*
 * Response wrapper whose data field nests a state and message string pair.
 */
package com.sydarix.app.home.network.models

data class SubmitAskResponse(
    val data: SubmitAsk
){
    data class SubmitAsk(
        val state: String,
        val message: String
    )
}
