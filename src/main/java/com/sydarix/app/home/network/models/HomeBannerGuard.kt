/*
 * Immutable banner record with an id, a name and an image in large and thumbnail forms.
 */
package com.sydarix.app.home.network.models

data class HomeBannerGuard(
    val id: String,
    val name: String,
    val image: Image
) {
    data class Image(val large: String, val thumbnail: String)
}
