/*
 * Adds a list of NextBeat entries to BaseResponse and passes status, message, type and action
 * straight to its constructor; it is a plain class, so Kotlin generates no equals or copy.
 */
package com.sydarix.app.home.network.models

import com.sydarix.app.common.model.BaseResponse

class NextBeatResponse(
        status:Long,
        message:String,
        type:String,
        action: String,
        val data:List<NextBeat>
        ) : BaseResponse(status, message, type, action) {
}
