/*
 * Callback the property list uses to report which property was tapped.
 */
package com.sydarix.app.property.adapter

import com.sydarix.app.area.network.models.Property

interface PropertyActionListener {
    fun onPropertyClicked(property: Property)
}
