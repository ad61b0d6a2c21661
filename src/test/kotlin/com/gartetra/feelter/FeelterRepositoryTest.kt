/*
 * Calls FeelterRepository.fetchItems through StandIn, with setUp seeding FeelterAuthKey as "fk-1"
 * in the remote config. With the matching bearer header, the reviews come back as FeelterSuccess;
 * with another key the result is a Failure.
 */
package com.gartetra.feelter

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import testsupport.StandIn

class FeelterRepositoryTest {

    private val feelter = FeelterRepository("http://api.shop.test/feelter/")

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        // With this key seeded, "Bearer fk-1" is the accepted header and "Bearer other" is
        // refused.
        StandIn.store.seed.getAsJsonObject("remoteConfig").addProperty("FeelterAuthKey", "fk-1")
    }

    @Test
    fun fetchItemsGivesTheReviewsThatMentionTheProduct() = runBlocking {
        val result = feelter.fetchItems("Bearer fk-1", "Aurel Eau de Parfum", "Aurel Eau de Parfum")

        // The recorded requests must include a GET to the reviews path under the base URL.
        assertTrue(StandIn.requests.contains("GET api.shop.test/feelter/reviews"))
        val reviews = (result as FeelterSuccess).result
        assertEquals(2, reviews.reviewsCount)
        assertEquals(listOf("Maya", "Jonas"), reviews.feelterReviewWithLogoList.map { it.feelterReview.displayName })
    }

    @Test
    fun aRefusedAuthorizationIsAFailure() = runBlocking {
        assertTrue(feelter.fetchItems("Bearer other", "Aurel Eau de Parfum", "Aurel Eau de Parfum") is Failure)
    }
}
