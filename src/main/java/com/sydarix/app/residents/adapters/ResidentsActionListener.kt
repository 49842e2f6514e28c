package com.sydarix.app.residents.adapters

import com.sydarix.app.residents.network.model.Resident

/**
 * A tap on a resident's delete icon.
 */
interface ResidentsActionListener {
    fun onResidentClicked(resident: Resident)
}
