package com.pelnevan.customer.common.data.review

import androidx.test.core.app.ApplicationProvider
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.configureReviews
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.shownReviews
import com.pelnevan.customer.common.TestTPSApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class ReviewRepositoryTest {

    // With reviews on in the configuration, a product's reviews of one rating come from
    // the reviews library, newest first.
    @Test
    fun reviewsOfOneRating() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        configureReviews()
        val reviews = GlobalContext.get().get<ReviewRepository>()
        assertNotNull(runBlocking { reviews.resultUIState() })

        // The return value is discarded; what counts is what the interactor shows afterwards.
        runBlocking { reviews.getProductReviews("P100", 5, SortType.NEWEST) }
        val shown = PowerReviews.interactor.shownReviews()
        // Ids in descending order, five of them, match the newest-first sort.
        assertEquals(listOf(7011, 7009, 7007, 7004, 7001), shown.items.map { it.review!!.ugcId })
    }
}
