package com.gartetra.powerreviews

import android.app.Application
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.PowerReviews.reviewsState
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PowerReviewsInteractorTest {

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    private val state get() = StandIn.store.reviewsState()

    // Configuring the library builds its chain and says so; clearing takes it back.
    @Test
    fun configurationInitialisesTheLibrary() {
        PowerReviews.clear()
        assertFalse(PowerReviews.initializedState.value)
        configureReviews()
        assertTrue(PowerReviews.initializedState.value)
    }

    // A product's reviews come newest first, ten a page, and reading on loads the next page.
    @Test
    fun reviewsArePagedNewestFirst() {
        configureReviews()
        PowerReviews.interactor.getProductReviews("P100")
        val shown = PowerReviews.interactor.shownReviews()

        assertEquals(10, shown.items.size)
        assertEquals("Headache", shown.items.first().review!!.details!!.headline)
        assertEquals(12, shown.items.first().paging!!.totalResults)
        shown.read(9)
        eventually { shown.items.size == 12 }
        assertEquals("My signature scent", shown.items.last().review!!.details!!.headline)
    }

    // The star filter, the sort and the search travel with the request.
    @Test
    fun filterSortAndSearchNarrowTheReviews() {
        configureReviews()
        PowerReviews.interactor.getProductReviews("P100", searchQuery = "rose", sortType = SortType.OLDEST, filters = "rating:5")
        val shown = PowerReviews.interactor.shownReviews()

        assertEquals(listOf(7001, 7004, 7007, 7011), shown.items.map { it.review!!.ugcId })
    }

    // A helpful vote is counted on the review.
    @Test
    fun voteIsCounted() {
        configureReviews()
        PowerReviews.interactor.voteReview(7005, VoteType.HELPFUL)

        eventually { state.votes == listOf(7005 to "helpful") }
        assertEquals(1, state.reviews.first { it.ugcId == 7005 }.helpful)
    }

    // A flag reaches the service with its type, contact e-mail and comment in their places.
    @Test
    fun flagIsRecorded() {
        configureReviews()
        PowerReviews.interactor.flagReview(7003, "jo@shop.test", FlagType.SPAM, "An advert")

        eventually { state.flags.size == 1 }
        val flag = state.flags.single()
        assertEquals(listOf(7003, "spam", "jo@shop.test", "An advert"),
            listOf(flag.get("ugc_id").asInt, flag.get("flag_type").asString, flag.get("contact_email").asString, flag.get("flag_comment").asString))
    }

    // The merchant-wide feed, which comes with its display configuration, lists every product's reviews, newest first.
    @Test
    fun merchantFeedListsAllProducts() {
        configureReviews()
        PowerReviews.interactor.getAllReviews()
        val shown = PowerReviews.interactor.shownReviews()
        shown.read(9)
        eventually { shown.items.size == 13 }

        assertEquals(7012, shown.items.first().review!!.ugcId)
        assertTrue(shown.items.any { it.review!!.details!!.productPageId == "P200" })
    }
}
