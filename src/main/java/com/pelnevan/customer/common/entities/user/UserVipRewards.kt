/*
 * Holds a user's points balance and optional level-progress values; every field has a default, so
 * UserVipRewards() gives an empty state.
 */
package com.pelnevan.customer.common.entities.user

data class UserVipRewards(
    val userPointsBalance: Int = 0,
    val pointsBetweenLevels: Map<*, *> = mapOf<String, List<Int>>(),
    val missingPointsToNextLevel: Int? = null,
    val progressionLevels: Pair<*, *>? = null,
    val progress: Float? = null,
    val currency: String? = null,
    val maxReachablePoints: Int? = null
)
