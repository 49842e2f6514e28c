/*
 * Response body for adding a resident, wrapping the created resident.
 */
package com.sydarix.app.add_resident.network.model

data class AddResidentResp(
    val data: Resident
)
