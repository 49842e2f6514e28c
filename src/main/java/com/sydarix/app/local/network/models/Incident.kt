/*
 * Bundles one incident with its IssueType, User and Image, its upvote state and count, its
 * coordinates and a Long created_at value.
 */
package com.sydarix.app.local.network.models

data class Incident(
    val id: String,
    val issue: IssueType,
    val user: User,
    val title: String,
    val description: String,
    val image: Image,
    val is_upvoted: Boolean,
    val upvoted_count: Int,
    val latitude: Double,
    val longitude: Double,
    val created_at: Long
)
