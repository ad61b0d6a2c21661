/*
 * Checks that FragranceFinderSearchActivity, opened for notes, searches as text is typed and
 * returns the tapped note as its result. StandIn is started and reset before each test, and
 * fragranceRepository from the repository tests is called before launch. The rows appear only
 * after some delay, so waitForRows polls the list instead of reading it once.
 */
package com.gartetra.aswatson.fragrancefinder.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.model.Search
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.network.repository.fragranceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragranceFinderSearchActivityTest {

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    // FF10: typing searches the finder's notes, and the tapped note goes back as the result.
    @Test
    fun tappedNoteIsTheResult() {
        // Built for its side effect only; the returned repository is not kept.
        fragranceRepository()
        val intent = FragranceFinderSearchActivity.newIntent(
            ApplicationProvider.getApplicationContext<Application>(), Search("Notes", "Search a note", "Close"),
            type = SEARCH_TYPE.NOTE.name
        )
        val activity = Robolectric.buildActivity(FragranceFinderSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(IdIds.idList)!!

        activity.findViewById<EditText>(IdIds.idSearchText)!!.setText("rose")
        val rows = waitForRows(list)
        assertEquals(listOf("Rose", "Rosewood"), rows.map { it.text.toString() })

        (rows.first().parent as View).performClick()
        // Tapping a row finishes the activity. The shadow then exposes the result code and intent
        // set before finishing.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The tapped "Rose" row must carry note id 501 in the ARG_NOTE extra.
        assertEquals(501L, IntentCompat.getParcelableExtra(result.resultIntent, "ARG_NOTE", Note::class.java)!!.id)
    }

    /**
     * Makes up to 100 tries with a 50 ms sleep between them, about five seconds at most. Each try
     * idles the main looper, lays the list out at 1080 by 2000 and reads the idHeaderText of every
     * child. On timeout it returns an empty list, which then fails the equality check.
     */
    private fun waitForRows(list: RecyclerView): List<TextView> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            val rows = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).findViewById<TextView>(IdIds.idHeaderText)!! }
            if (rows.isNotEmpty()) return rows
            Thread.sleep(50)
        }
        return emptyList()
    }
}
