/*
 * Shows a search box over a list of fragrances or notes and reruns the search on each text change
 * or pull to refresh. Results come from FragranceFinderRepository in a coroutine tied to the view.
 * A tap is passed to fragranceListener or noteListener, whichever the host has set.
 */
package com.gartetra.aswatson.fragrancefinder.ui.fragment.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetra.aswatson.fragrancefinder.databinding.SearchListBinding
import com.gartetra.aswatson.fragrancefinder.model.Search
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.network.repository.FragranceFinderRepository
import com.gartetra.aswatson.fragrancefinder.ui.activity.SEARCH_TYPE
import com.gartetra.aswatson.fragrancefinder.ui.adapter.common.FragranceNoteAdapter
import com.gartetra.aswatson.fragrancefinder.util.BackgroundLoader
import com.gartetra.aswatson.fragrancefinder.util.TextChangeWatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Searches fragrances or notes (ARG_TYPE, a SEARCH_TYPE name) as the user types and reports the
 * tapped one to the listener of its kind.
 */
class FragranceFinderSearchFragment : Fragment() {

    interface FragranceSelectionListener {
        fun onFragranceSelected(fragrance: Fragrance)
    }

    interface NoteSelectionListener {
        fun onNoteSelected(note: Note)
    }

    var fragranceListener: FragranceSelectionListener? = null
    var noteListener: NoteSelectionListener? = null

    /**
     * Taps are dropped while the matching listener is null.
     */
    private val adapter = FragranceNoteAdapter(
        onFragranceClicked = { fragrance, _ -> fragranceListener?.onFragranceSelected(fragrance) },
        onNoteClicked = { note, _ -> noteListener?.onNoteSelected(note) },
    )

    // A new query cancels the search still running for the previous text.
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SearchListBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val search = BundleCompat.getParcelable(args, ARG_SEARCH, Search::class.java)
        // -1 marks a missing background, which leaves the container as laid out.
        val background = args.getInt(ARG_BACKGROUND, -1)
        // A missing type falls back to FRAGRANCE, and a name that is not a SEARCH_TYPE makes
        // valueOf throw IllegalArgumentException.
        val type = SEARCH_TYPE.valueOf(args.getString(ARG_TYPE) ?: SEARCH_TYPE.FRAGRANCE.name)

        binding.searchInput.hint = search?.placeholder
        if (background != -1) BackgroundLoader.loadIntoBackground(binding.container, background)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        // Pull to refresh repeats the search for the text now in the box.
        binding.swipeRefresh.setOnRefreshListener { search(binding, type, binding.searchInput.text.toString()) }
        binding.searchInput.addTextChangedListener(TextChangeWatcher { search(binding, type, it) })
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun search(binding: SearchListBinding, type: SEARCH_TYPE, query: String) {
        searchJob?.cancel()
        // The job runs in the view's lifecycle scope, so it is cancelled along with the view.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            val repository = FragranceFinderRepository.instance
            // A null repository or a null body leaves found null, which clears the list rather
            // than keeping the old results.
            val found: List<Any>? = when (type) {
                SEARCH_TYPE.FRAGRANCE -> repository?.getFragrancesSearch(query)?.body
                SEARCH_TYPE.NOTE -> repository?.getNotesSearch(query)?.body
            }
            (adapter.getItems() as MutableList<Any>).apply {
                clear()
                addAll(found.orEmpty())
            }
            adapter.notifyDataSetChanged()
            // The spinner is turned off only here. A job cancelled by a newer query leaves it on
            // for that query's job to turn off.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    companion object {
        // The same keys FragranceFinderSearchActivity puts its extras under.
        const val ARG_SEARCH = "ARG_SEARCH"
        const val ARG_BACKGROUND = "ARG_BACKGROUND"
        const val ARG_TYPE = "ARG_TYPE"
    }
}
