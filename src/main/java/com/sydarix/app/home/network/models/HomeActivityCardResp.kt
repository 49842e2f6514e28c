/*
 * Holds activity cards in a mutable list that holders can change in place.
 */
package com.sydarix.app.home.network.models

data class HomeActivityCardResp(val data: MutableList<HomeActivityCard>)
