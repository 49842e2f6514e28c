/*
 * Callback the suggestion list uses to report the tapped prediction.
 */
package com.sydarix.app.pinlocation.adapter

import com.sydarix.app.pinlocation.network.models.PredictionsItem

interface SearchPlaceActionListener {
    fun onPlaceClicked(predictionsItem: PredictionsItem)
}
