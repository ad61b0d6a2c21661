/*
 * Runs the fragrance finder chat in a RecyclerView: it shows a header, asks the first question
 * from its arguments, and grows a list of expert questions, offered answers and user replies.
 * Holders call bind when the user picks something. A plain answer or a mood is replied to at once.
 * A search answer opens FragranceFinderSearchActivity and is replied to in onSearchResult once a
 * fragrance or note comes back.
 */
package com.gartetra.aswatson.fragrancefinder.ui.fragment.application

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetra.aswatson.fragrancefinder.DrawableIds
import com.gartetra.aswatson.fragrancefinder.databinding.RecyclerFragmentBinding
import com.gartetra.aswatson.fragrancefinder.ext.localizedName
import com.gartetra.aswatson.fragrancefinder.ext.localizedNoteName
import com.gartetra.aswatson.fragrancefinder.model.Answer
import com.gartetra.aswatson.fragrancefinder.model.AnswerType
import com.gartetra.aswatson.fragrancefinder.model.FragranceFinder
import com.gartetra.aswatson.fragrancefinder.model.MoodAnswer
import com.gartetra.aswatson.fragrancefinder.model.Question
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Mood
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.ui.activity.FragranceFinderSearchActivity
import com.gartetra.aswatson.fragrancefinder.ui.activity.SEARCH_TYPE
import com.gartetra.aswatson.fragrancefinder.ui.adapter.application.FragranceAdapter
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatExpertReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatHeaderHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatUserReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatUserSingleMoodHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserMoodsHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

/**
 * The chat: the expert asks the questions of the FragranceFinder in ARG_FRAGRANCE_FINDER, the user
 * answers with a reply, a mood (from ARG_MOODS) or a fragrance or note picked in the search
 * screen, and each answer leads to its own next question.
 */
class FragranceFinderFragment : Fragment(), FragranceHolderBinder {

    /**
     * The adapter and its items belong to the fragment, not the view, so the chat survives the
     * view being recreated.
     */
    private val adapter = FragranceAdapter(this)
    private lateinit var moods: List<Mood>
    private lateinit var searchLauncher: ActivityResultLauncher<Intent>

    // The search answer waiting for the search screen's result.
    private var pendingSearch: Answer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here, during creation, because the Activity Result API rejects
        // launchers registered once the fragment has started.
        searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSearchResult(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerFragmentBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        val args = requireArguments()
        // A missing mood list becomes empty. moods is set before ask runs below, which needs it
        // for mood answers.
        moods = BundleCompat.getParcelableArrayList(args, ARG_MOODS, Mood::class.java).orEmpty()
        // Only an empty chat is started, so a recreated view keeps the conversation instead of
        // asking the first question again.
        if (adapter.items.isEmpty()) {
            adapter.items.add(ChatHeaderHolder.Model())
            BundleCompat.getParcelable(args, ARG_FRAGRANCE_FINDER, FragranceFinder::class.java)?.let { ask(it.question) }
        }
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun ask(question: Question) {
        adapter.items.add(ChatExpertReplyHolder.Model(question, DrawableIds.drawableLogo))
        // Each answer becomes an enabled reply bubble, except a MOODS answer, which becomes a mood
        // picker over all moods. A question with no answers shows only the expert bubble.
        question.answers?.forEach { answer ->
            adapter.items.add(
                if (answer.type == AnswerType.MOODS) AbsUserMoodsHolder.Model(moods, answer)
                else ChatUserReplyHolder.Model(answer, true)
            )
        }
        adapter.notifyDataSetChanged()
    }

    // The user's reply takes the place of the offered answers, then the next question follows.
    @SuppressLint("NotifyDataSetChanged")
    private fun reply(userReply: Any, next: Question?) {
        // Enabled replies and mood pickers are the answers on offer. The user's earlier replies
        // were added with isEnabled false, so they stay. Example: with two offered answers, both
        // go and the chosen one comes back as a disabled bubble.
        adapter.items.removeAll { (it is ChatUserReplyHolder.Model && it.isEnabled) || it is AbsUserMoodsHolder.Model }
        adapter.items.add(userReply)
        // ask notifies the adapter itself, so the change is reported once either way. A null next
        // question ends the chat on the user's reply.
        if (next != null) ask(next) else adapter.notifyDataSetChanged()
    }

    override fun bind(holder: AbsFragranceHolder, item: Any?) {
        when (item) {
            is MoodAnswer -> reply(ChatUserSingleMoodHolder.Model(item.mood), item.answer.question)
            is Answer -> {
                val search = item.search
                if (item.type == AnswerType.SEARCH && search != null) {
                    // Remembered because the search result arrives later, in onSearchResult,
                    // without the answer.
                    pendingSearch = item
                    // params names the SEARCH_TYPE of a search answer.
                    searchLauncher.launch(
                        FragranceFinderSearchActivity.newIntent(context, search, type = item.params ?: SEARCH_TYPE.FRAGRANCE.name)
                    )
                } else {
                    reply(ChatUserReplyHolder.Model(item, false), item.question)
                }
            }
        }
    }

    private fun onSearchResult(result: ActivityResult) {
        // With no pending answer or no result data, as when the search screen is left without a
        // pick, nothing changes. The offered answers stay, so the user can tap again.
        val answer = pendingSearch ?: return
        val data = result.data ?: return
        // The fragrance extra is tried first, then the note, and neither one means no pick.
        val picked = IntentCompat.getParcelableExtra(data, ARG_FRAGRANCE, Fragrance::class.java)?.localizedName()
            ?: IntentCompat.getParcelableExtra(data, ARG_NOTE, Note::class.java)?.localizedNoteName()
            ?: return
        pendingSearch = null
        reply(ChatUserReplyHolder.Model(answer, false, picked), answer.question)
    }

    companion object {
        const val ARG_FRAGRANCE_FINDER = "ARG_FRAGRANCE_FINDER"
        const val ARG_MOODS = "ARG_MOODS"

        // The extras FragranceFinderSearchActivity returns its result under.
        private const val ARG_FRAGRANCE = "ARG_FRAGRANCE"
        private const val ARG_NOTE = "ARG_NOTE"
    }
}
