/*
 * Common response envelope: status, message, type and action go to BaseResponse, and the payload
 * is an array of visitors.
 */
package com.sydarix.app.settings.models

import com.sydarix.app.access.model.Visitor
import com.sydarix.app.common.model.BaseResponse

class PostSettingResponse(
    status: Long,
    message: String,
    type: String,
    action: String, val data: Array<Visitor>
) : BaseResponse(status, message, type, action) {
}
