/*
 * Holds one package's fields: id, name, description, amount, original amount and discount values
 * typed as Number, tenure in months, package type, highlight flag and tag.
 */
package com.sydarix.app.subscription.network.models

data class Package(
    val id: String,
    val name: String,
    val description: String,
    val discount_type: String,
    val discount_value: Number,
    val amount: Number,
    val original_amount: Number,
    val tenure_in_month: Number,
    val discount: Number,
    val package_type: String,
    val highlighted: Boolean,
    val tag: String
)
