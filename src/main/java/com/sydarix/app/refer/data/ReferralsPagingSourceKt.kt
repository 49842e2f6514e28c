/*
 * Starting cursor for the referral paging source's first load.
 */
@file:JvmName("ReferralsPagingSourceKt")

package com.sydarix.app.refer.data

internal var lastId: String? = null
