package com.sydarix.app.refer.network.models

/**
 * One page of referrals. paging.last_id is the key of the next page; null ends the list.
 */
data class ReferralsResp(
    val data: List<Referral>,
    val copyright: Copyright,
    val paging: Paging?
) {
    data class Copyright(val subtitle: String)

    data class Paging(val last_id: String?)
}
