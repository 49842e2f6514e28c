package com.sydarix.app.pinlocation.network.models.place_details

//==================================PLACE DETAILS======================================//
data class PlacesDetailsResponse(
        var result: PlaceDetails? = null,
        var htmlAttributions: List<Any>? = null,
        var status: String? = null)
