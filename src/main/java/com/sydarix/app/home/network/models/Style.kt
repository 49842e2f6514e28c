package com.sydarix.app.home.network.models

/**
 * Styling sent with server-drawn cards: colours are hex without the leading '#'. Every field may be
 * absent.
 */
class Style {
    var color: String? = null
    var background_color: String? = null
    var font_size: Number? = null
    var font_weight: String? = null
}
