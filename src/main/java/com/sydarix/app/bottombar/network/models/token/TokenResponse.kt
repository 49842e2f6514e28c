/*
 * Passes status, message, type and action up to BaseResponse and adds a UserToken array as data.
 */
package com.sydarix.app.bottombar.network.models.token

import com.sydarix.app.common.model.BaseResponse

class TokenResponse(
    status: Long,
    message: String,
    type: String,
    action: String,
    val data: Array<UserToken>
) : BaseResponse(status, message, type, action)
