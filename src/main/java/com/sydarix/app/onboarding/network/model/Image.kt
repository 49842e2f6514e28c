/*
 * Couples an image name with its url; both are non-null strings.
 */
package com.sydarix.app.onboarding.network.model

data class Image(
    val name: String,
    val url: String
)
