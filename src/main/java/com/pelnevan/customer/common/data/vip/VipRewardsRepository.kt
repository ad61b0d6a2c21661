/*
 * Turns a user's loyalty point balance into VIP progress data: the level ranges, the points still
 * needed, the current level index pair and a fractional progress. Level ranges come from a
 * space-separated threshold string supplied by the component manager, capped by an upper limit
 * from the config repository. getVipRewards runs every calculation on one shared range map, and
 * getUserVipRewardsFlow recomputes it for each successful user state.
 */
package com.pelnevan.customer.common.data.vip

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.common.entities.user.UserVipRewards
import com.pelnevan.customer.common.manager.ComponentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class VipRewardsRepository(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val componentManager: ComponentManager
) {
    /**
     * Example with ranges 0..99, 100..199 and 200..299 and an upper limit of 300: 150 points falls
     * in 100..199, so 199 - 150 + 1 = 50 points are missing. If no range holds the points, the
     * result is 1.
     */
    private suspend fun getMissingPointsToNextLevel(
        pointsBetweenLevels: Map<Int, Int>,
        points: Int
    ): Int {
        val upperLimit = getUpperLimit()

        // At or above the upper limit there is no further level to reach.
        if (points >= upperLimit) return 0

        var nextLevelPoints = 0

        // When ranges overlap, the last matching range in map order wins.
        for ((prev, next) in pointsBetweenLevels) {
            if (points in prev..next) {
                nextLevelPoints = next - points
            }
        }
        return nextLevelPoints + 1 // levels don't consider endpoint
    }

    /**
     * Returns the position of the matching range and the position after it, so 150 points in the
     * second range gives (1, 2). Returns null when no range matches. This relies on keys and
     * values sharing the map's insertion order.
     */
    private fun getCurrentLevelRange(points: Int, levels: Map<Int, Int>): Pair<Int, Int>? {
        var result: Pair<Int, Int>? = null
        levels.keys.forEachIndexed { i, _ ->
            if (points in levels.keys.elementAt(i)..levels.values.elementAt(i)) {
                result = Pair(i, i + 1)
            }
        }
        return result
    }

    /**
     * Divides by the end of the matching range rather than by its width, so 150 in 100..199 gives
     * about 0.75. In the open top range the end is Int.MAX_VALUE, so progress stays near 0.
     */
    private fun getLevelProgress(points: Int, levels: Map<Int, Int>): Float {
        var totalPoints = 0

        levels.forEach { (prev, next) ->
            if (points in prev..next) {
                totalPoints = next
            }
        }

        return if (totalPoints != 0) {
            points.toFloat() / totalPoints.toFloat()
        } else {
            0f
        }
    }

    private suspend fun getUserVipPointsBetweenLevels(): Map<Int, Int> {
        val upperLimit = getUpperLimit()

        // Non-numeric tokens are dropped. A null string gives no thresholds, which leaves only the
        // top range.
        val levelPoints = componentManager.getVipRewardThresholds()?.split(" ")
            ?.mapNotNull { it.toIntOrNull() }
            ?.toList()
            .orEmpty()

        // each level starts at the previous threshold and ends one point before its own threshold
        val values = mutableMapOf<Int, Int>()
        // Example: "100 200 300" gives the ranges 0..99, 100..199 and 200..299.
        levelPoints.forEachIndexed { i, value ->
            if (i != 0) values[levelPoints[i - 1]] = value - 1 else values[0] = value - 1
        }

        // If upperLimit is already a key, this overwrites that range's end and keeps its position
        // in the map.
        values[upperLimit] =
            Int.MAX_VALUE // last level can have a lot of points (it's end points is not known)

        return values
    }

    suspend fun getVipRewards(user: User): UserVipRewards {
        val upperLimit = getUpperLimit()

        // A missing or non-numeric balance counts as 0 points.
        val userBalancePoints = user.loyaltyInformation?.pointsBalance?.toIntOrNull() ?: 0
        val levels = getUserVipPointsBetweenLevels()
        val missingPoints = getMissingPointsToNextLevel(levels, userBalancePoints)
        val currentRange = getCurrentLevelRange(userBalancePoints, levels)
        val levelProgress = getLevelProgress(userBalancePoints, levels)
        val rewardsData = UserVipRewards(
            userPointsBalance = userBalancePoints,
            pointsBetweenLevels = levels,
            missingPointsToNextLevel = missingPoints,
            progressionLevels = currentRange,
            progress = levelProgress,
            currency = user.currency?.symbol,
            maxReachablePoints = upperLimit
        )
        Timber.tag("#VIP").d("UserVipRewardsState: $rewardsData")
        return rewardsData
    }

    fun getUserVipRewardsFlow(): Flow<UserVipRewards> {
        // Non-success states are logged and then dropped, so nothing is emitted until a user is
        // loaded.
        return userRepository.getUserStateFlow().onEach { userState ->
            Timber.tag("#VIP").d("userState: ${userState::class.simpleName}")
        }.filterIsInstance<UserState.Success>().map { userState ->
            getVipRewards(userState.user)
        }
    }

    /**
     * The configured value may come as a number or as its text.
     */
    private suspend fun getUpperLimit(): Int =
        configRepository.getValueByEnvironment(AppConfigKey.VipRewardUpperValue)?.toString()?.toDoubleOrNull()?.toInt()
            ?: DEFAULT_UPPER_LIMIT

    companion object {
        /**
         * Used when the configured value is absent or not a number.
         */
        const val DEFAULT_UPPER_LIMIT = 300
    }
}
