package com.sydarix.app.bottombar.network.models.visitor

data class VisitorResponse (
    val data : Visitor,
    val copyright : Copyright
) {
    data class Visitor(
        val id : String,
        val name : String,
        val image : Image,
        val expires_in : Long,
        val guard : Guard
    )

    /**
     * Both Visitor and Guard use this type, each with large and thumbnail strings.
     */
    data class Image (
        val large: String,
        val thumbnail: String
    )

    data class Guard (
        val name : String,
        val phone : Phone,
        val image : Image
    )

    /**
     * Keeps the dial code and the number as separate strings.
     */
    data class Phone (
        val dial_code : String,
        val phone_number : String
    )

    data class Copyright (
        val title : String,
        val description : String
    )
}
