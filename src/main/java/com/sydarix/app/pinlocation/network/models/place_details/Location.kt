/*
 * Holds a coordinate pair, and because lng is declared first, positional constructor calls take
 * longitude before latitude.
 */
package com.sydarix.app.pinlocation.network.models.place_details

data class Location(var lng: Double? = null,
                    var lat: Double? = null)
