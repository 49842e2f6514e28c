/*
 * Holds only a locality id, kept as a string.
 */
package com.sydarix.app.home.network.models

data class Locality(
        val id: String
)
