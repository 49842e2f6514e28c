package com.sydarix.app.common.model

/**
 * Fields every envelope response carries; subclasses add their own data.
 */
open class BaseResponse(
    val status: Long,
    val message: String,
    val type: String,
    val action: String
)
