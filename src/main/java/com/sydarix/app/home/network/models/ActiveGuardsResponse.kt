/*
 * Wraps guards under data, but its nested ActiveGuard shadows the top-level one and holds only a
 * name, phone and image.
 */
package com.sydarix.app.home.network.models

data class ActiveGuardsResponse(val data: List<ActiveGuard>) {
    data class ActiveGuard(val name: String, val phone: Phone, val image: Image)
    data class Phone(val dial_code: String, val phone_number: String)
    data class Image(val large: String, val thumbnail: String)
}
