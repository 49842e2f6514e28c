/*
 * Holds a plan's id, name, description and a Number amount.
 */
package com.sydarix.app.subscription.network.models

data class Plan(
    val id: String,
    val name: String,
    val description: String,
    val amount: Number
)
