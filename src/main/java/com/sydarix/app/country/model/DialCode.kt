package com.sydarix.app.country.model

import java.io.Serializable

/**
 * A country and its telephone dial code, as listed in res/raw/country_dial_codes.json. code is the
 * ISO 3166 two-letter code.
 */
data class DialCode(
    val name: String,
    val dial_code: String,
    val code: String
) : Serializable {

    /**
     * The flag emoji made from the two regional indicator letters of the ISO code.
     */
    fun flag(): String {
        if (code.length != 2) return ""
        return code.uppercase().map { c ->
            String(Character.toChars(0x1F1E6 + (c - 'A')))
        }.joinToString("")
    }
}
