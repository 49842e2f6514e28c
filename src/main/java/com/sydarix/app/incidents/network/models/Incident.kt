package com.sydarix.app.incidents.network.models

/**
 * A reported incident. created_at is in epoch milliseconds; is_upvoted and upvoted_count are the
 * signed-in user's view and are updated in place when the user votes.
 */
data class Incident(
    val id: String,
    val title: String,
    val description: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val created_at: Long,
    val issue: Issue,
    val user: User?,
    val image: List<Image>,
    var is_upvoted: Boolean,
    var upvoted_count: Int
) {
    /**
     * issue_type is the key of the issue's type; title is its display name.
     */
    data class Issue(
        val title: String,
        val issue_type: String?
    )

    data class User(val name: String?)
}
