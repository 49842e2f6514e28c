package com.sydarix.app.local.adpater

import com.sydarix.app.local.network.models.IssueType

/**
 * Receives the issue type picked from the list.
 */
interface IssueTypesActionListener {
    fun onItemClicked(issueType: IssueType)
}
