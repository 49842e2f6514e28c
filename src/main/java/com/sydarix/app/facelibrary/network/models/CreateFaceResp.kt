/*
 * Wraps a response whose data is typed Any, so its shape goes unchecked.
 */
package com.sydarix.app.facelibrary.network.models

data class CreateFaceResp(
    val data: Any
)
