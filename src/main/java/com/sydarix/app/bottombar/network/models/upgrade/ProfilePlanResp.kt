/*
 * Envelope of the profile-plan call; every plan field is nullable, so screens must handle missing
 * values.
 */
package com.sydarix.app.bottombar.network.models.upgrade

data class ProfilePlanResp(val data: ProfilePlan) {
    /**
     * price arrives already formatted for display.
     */
    data class ProfilePlan(
        val id: String?,
        val name: String?,
        val description: String?,
        val icon: String?,
        val price: String?
    )
}
