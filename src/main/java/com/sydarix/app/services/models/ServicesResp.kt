/*
 * Models a services response: a styled heading and a list of services, each with a styled title
 * and subtitle and an icon given by bundled name or URL.
 */
package com.sydarix.app.services.models

data class ServicesResp(
    val title: Title,
    val style: Style,
    val data: List<Service>
) {
    data class Title(
        val style: Style,
        val text: String
    )
    data class Style(
        val color: String,
        val font_weight: String,
        val font_size: Int,
        val background_color: String
    )
    data class Service(
        val title: Title,
        val subtitle: Title,
        val icon: Icon
    )
    data class Icon(
        val name: String,
        val url: String
    )
}
