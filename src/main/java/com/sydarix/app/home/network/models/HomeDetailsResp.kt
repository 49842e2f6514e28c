/*
 * Wraps a single HomeDetails value under a data field.
 */
package com.sydarix.app.home.network.models

data class HomeDetailsResp(val data: HomeDetails)
