/*
 * Hosts FragranceFinderSearchFragment and turns what the user picks into an activity result.
 * newIntent packs a Search, a background int and a type name into extras. onCreate hands those
 * extras to the fragment as its arguments and registers the activity as both its fragrance
 * listener and its note listener. A chosen Fragrance or Note comes back with RESULT_OK under its
 * own extra key, and the activity then finishes. Context localization and the configuration
 * override work the same way as in FragranceFinderActivity.
 */
package com.gartetra.aswatson.fragrancefinder.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.gartetra.aswatson.fragrancefinder.AttrIds
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.databinding.ToolbarContainerBinding
import com.gartetra.aswatson.fragrancefinder.ext.FragranceFinderBridge
import com.gartetra.aswatson.fragrancefinder.model.Search
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Note
import com.gartetra.aswatson.fragrancefinder.ui.fragment.common.FragranceFinderSearchFragment

/** Host de búsqueda. Úsalo vía [newIntent]. */
class FragranceFinderSearchActivity : AppCompatActivity(),
    FragranceFinderSearchFragment.FragranceSelectionListener,
    FragranceFinderSearchFragment.NoteSelectionListener {

    lateinit var binding: ToolbarContainerBinding

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(FragranceFinderBridge.getFragranceModel().localizedContext(newBase))
    }

    /**
     * Ends the search with the fragrance under ARG_FRAGRANCE. setResult runs before finish so that
     * the result reaches the caller.
     */
    override fun onFragranceSelected(fragrance: Fragrance) {
        val data = Intent().apply { putExtra(ARG_FRAGRANCE, fragrance) }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Same flow as onFragranceSelected, but the note goes under ARG_NOTE.
     */
    override fun onNoteSelected(note: Note) {
        val data = Intent().apply { putExtra(ARG_NOTE, note) }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AttrIds.attrIconPadding, AttrIds.attrIconPadding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager
            .beginTransaction()
            .replace(
                IdIds.idRecyclerView,
                FragranceFinderSearchFragment().apply {
                    arguments = this@FragranceFinderSearchActivity.intent.extras
                    // Listeners are set on the instance rather than passed through arguments, so
                    // the fragment reports picks straight to this activity.
                    fragranceListener = this@FragranceFinderSearchActivity
                    noteListener = this@FragranceFinderSearchActivity
                },
            )
            .commit()
        setSupportActionBar(binding.toolbar)
        overridePendingTransition(AttrIds.attrIconTint, AttrIds.attrIconTint)
    }

    /**
     * The title and up arrow are set only when the intent carries a Search under ARG_SEARCH. No
     * menu is inflated, and the method returns true in every case.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        intent?.getParcelableExtra<Search>(ARG_SEARCH)?.let {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = it.title
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes with no result set, so the caller receives RESULT_CANCELED. The item is
        // still passed on to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ARG_SEARCH = "ARG_SEARCH"
        private const val ARG_BACKGROUND = "ARG_BACKGROUND"
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_FRAGRANCE = "ARG_FRAGRANCE"
        private const val ARG_NOTE = "ARG_NOTE"

        /**
         * type takes a SEARCH_TYPE name and defaults to FRAGRANCE; background defaults to -1. All
         * three extras become the fragment's arguments in onCreate.
         */
        fun newIntent(context: Context?, search: Search, background: Int = -1, type: String = SEARCH_TYPE.FRAGRANCE.name) = Intent(context, FragranceFinderSearchActivity::class.java).apply {
            putExtra(ARG_SEARCH, search)
            putExtra(ARG_BACKGROUND, background)
            putExtra(ARG_TYPE, type)
        }
    }
}
