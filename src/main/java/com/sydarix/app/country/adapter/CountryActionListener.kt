/*
 * Implemented by CountryListFragment; CountryListAdapter calls it with the tapped row's DialCode.
 */
package com.sydarix.app.country.adapter

import com.sydarix.app.country.model.DialCode

interface CountryActionListener {
    fun onCountryClicked(dialCode: DialCode)
}
