/*
 * Wraps a single Location, which stays null unless it is assigned.
 */
package com.sydarix.app.pinlocation.network.models.place_details

data class Geometry(var location: Location? = null)
