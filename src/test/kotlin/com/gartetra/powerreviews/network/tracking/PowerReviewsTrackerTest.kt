package com.gartetra.powerreviews.network.tracking

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.gartetra.powerreviews.PowerReviews
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.paging.toSortingOption
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.network.model.vote.toFeedbackType
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Keeps the events logged to Firebase Analytics, which logs nothing without a Firebase project. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    companion object {
        val events = mutableListOf<Pair<String, Map<String, String?>>>()
        /** The last Bundle logged under each event name, nested item Bundles included. */
        val bundles = mutableMapOf<String, Bundle?>()

        @JvmStatic
        @Implementation
        fun getInstance(context: Context): FirebaseAnalytics =
            org.robolectric.shadow.api.Shadow.newInstanceOf(FirebaseAnalytics::class.java)
    }

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // The app sends events from several threads at once: one add at a time, so none is lost.
        synchronized(events) { events += name to params?.keySet().orEmpty().associateWith { params!!.getString(it) }; bundles[name] = params }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class, shadows = [ShadowFirebaseAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"]
)
class PowerReviewsTrackerTest {

    // Sorting and voting are tracked as their events, with the options as the app maps them.
    @Test
    fun sortingAndFeedbackAreLogged() {
        ShadowFirebaseAnalytics.events.clear()
        val context = ApplicationProvider.getApplicationContext<Application>()
        PowerReviews.trackingInteractor.trackReviewSorting(context, SortType.OLDEST.toSortingOption())
        PowerReviews.trackingInteractor.trackReviewFeedback(context, VoteType.UNHELPFUL.toFeedbackType())

        assertEquals(
            listOf(
                "review_sorting" to mapOf("powerreviews" to "true", "sorting_option" to "Oldest"),
                "review_feedback" to mapOf("powerreviews" to "true", "feedback_type" to "dislike"),
            ),
            ShadowFirebaseAnalytics.events
        )
    }
}
