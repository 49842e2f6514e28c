/*
 * Carries one total count, typed as Number so any numeric type fits.
 */
package com.sydarix.app.alert.network.models

data class Meta(
    val total: Number
)
