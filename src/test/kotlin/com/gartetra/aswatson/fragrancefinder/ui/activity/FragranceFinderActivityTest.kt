/*
 * Drives FragranceFinderActivity under Robolectric through a small question tree read from JSON.
 * It checks that the chat list shows each question and the answers still on offer as replies are
 * chosen. The helpers texts and click both call settle first, which runs pending main-looper work
 * and lays the RecyclerView out at a fixed size so its rows exist. They then search the view tree
 * for IdIds identifiers. A FragranceFinderRepository subclass is built before the activity starts,
 * but the test does not keep the instance.
 */
package com.gartetra.aswatson.fragrancefinder.ui.activity

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.model.FragranceFinder
import com.gartetra.aswatson.fragrancefinder.network.model.Mood
import com.gartetra.aswatson.fragrancefinder.network.repository.FragranceFinderRepository
import com.gartetra.aswatson.fragrancefinder.ui.fragment.application.FragranceFinderFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import android.view.View
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragranceFinderActivityTest {

    /**
     * Answer 1 leads to the "moods" question, whose single answer of type "moods" leads to
     * "completed". Answer 3 has no follow-up question.
     */
    private val finder = """
        {"title": "Finder", "errorAnswers": [],
         "question": {"id": "for", "text": "Who is it for?", "answers": [
           {"id": 1, "type": "text", "text": "For me",
            "question": {"id": "moods", "text": "Pick a mood", "answers": [
              {"id": 2, "type": "moods", "question": {"id": "completed", "text": "All set"}}]}},
           {"id": 3, "type": "text", "text": "A gift"}]}}
    """.trimIndent()

    // FF9: the chat asks the first question, the chosen reply leads to its own next question, and
    // a mood picked in the mood list leads to the one after.
    @Test
    fun chatFollowsTheChosenAnswers() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The repository is built and dropped; the test only needs it to exist before the activity
        // starts.
        object : FragranceFinderRepository(context, {
            Options("http://ff.shop.test/", "http://ffauth.shop.test/", "client", "secret", "key", "en", null)
        }) {}
        val intent = Intent(context, FragranceFinderActivity::class.java)
            .putExtra(FragranceFinderFragment.ARG_FRAGRANCE_FINDER, Gson().fromJson(finder, FragranceFinder::class.java))
            .putParcelableArrayListExtra(FragranceFinderFragment.ARG_MOODS, arrayListOf(Mood("37", "Romantic", hashMapOf())))
        // setup() takes the activity through create, start and resume, so the first question is
        // already in the list.
        val activity = Robolectric.buildActivity(FragranceFinderActivity::class.java, intent).setup().get()
        val chat = activity.findViewById<RecyclerView>(IdIds.idRecycler)!!

        // In this test, question texts are read from views with idSearchButton and answer texts
        // from idSearchInput; texts drops empty ones.
        assertEquals(listOf("Who is it for?"), texts(chat, IdIds.idSearchButton))
        assertEquals(listOf("For me", "A gift"), texts(chat, IdIds.idSearchInput))

        click(chat, IdIds.idSearchInput, "For me")
        assertEquals(listOf("Who is it for?", "Pick a mood"), texts(chat, IdIds.idSearchButton))
        // Once "For me" is chosen, it is the only reply left and "A gift" no longer shows.
        assertEquals(listOf("For me"), texts(chat, IdIds.idSearchInput))

        // The mood row shows the Mood passed in the intent extras. click taps its parent because
        // the row's text view is not a Button.
        click(chat, IdIds.idDetailText, "Romantic")
        assertEquals(listOf("Romantic"), texts(chat, IdIds.idTextView))
        assertEquals("All set", texts(chat, IdIds.idSearchButton).last())
    }

    /**
     * Idles the main looper so posted list updates run, then measures and lays the list out at
     * 1080 by 5000 pixels so its adapter binds rows that can be searched.
     */
    private fun settle(chat: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        chat.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY)
        )
        chat.layout(0, 0, 1080, 5000)
    }

    /**
     * Depth-first search that returns every view with the given id, the root included; the
     * children of a matching view are not searched further.
     */
    private fun views(group: View, id: Int): List<View> =
        if (group.id == id) listOf(group)
        else if (group is ViewGroup) (0 until group.childCount).flatMap { views(group.getChildAt(it), id) }
        else emptyList()

    private fun texts(chat: RecyclerView, id: Int): List<String> {
        settle(chat)
        // Every match is cast to TextView, so the id must belong to text views. Empty texts are
        // dropped so unfilled rows do not count.
        return views(chat, id).map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }
    }

    private fun click(chat: RecyclerView, id: Int, text: String) {
        settle(chat)
        // first throws NoSuchElementException when no view with that id shows the text, which
        // fails the test.
        val view = views(chat, id).first { (it as TextView).text.toString() == text }
        // A mood row reacts on its whole item view.
        if (view is Button) view.performClick() else (view.parent as View).performClick()
        // Settles again so the list reflects the click before the next assertion reads it.
        settle(chat)
    }
}
