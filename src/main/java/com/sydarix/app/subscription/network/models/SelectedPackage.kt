/*
 * Pairs a Currency with one chosen Package in a single value.
 */
package com.sydarix.app.subscription.network.models

data class SelectedPackage(
    val currency: Currency,
    val userSelectedPackage: Package
)
