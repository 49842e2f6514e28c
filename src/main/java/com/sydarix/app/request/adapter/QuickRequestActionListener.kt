/*
 * Callback the quick-request list uses to report the tapped request.
 */
package com.sydarix.app.request.adapter

import com.sydarix.app.request.network.model.QuickRequest

interface QuickRequestActionListener {
    fun onQuickRequestClicked(quickRequest: QuickRequest)
}
