/*
 * Callback through which an ask tile reports which ask was tapped.
 */
package com.sydarix.app.home.adapter

import com.sydarix.app.home.network.models.AsksResponse

interface AsksActionListener {
    fun onAskClicked(ask: AsksResponse.Ask)
}
