/*
 * Wraps the list of IssueType values under a data field.
 */
package com.sydarix.app.local.network.models

data class IssueTypesResp(
    val data: List<IssueType>
)
