/*
 * Hosts FragranceFinderFragment under a toolbar and hands it the launching intent's extras as its
 * arguments. The base context is replaced by whatever the fragrance model's localizedContext
 * returns. applyOverrideConfiguration keeps that configuration apart from uiMode. Back and the
 * toolbar's up button both pop the fragment back stack first, and finish the activity only when
 * the stack is empty. onCreate and finish each apply their own pending transition pair.
 */
package com.gartetra.aswatson.fragrancefinder.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.gartetra.aswatson.fragrancefinder.AttrIds
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.StringResIds
import com.gartetra.aswatson.fragrancefinder.databinding.ToolbarContainerBinding
import com.gartetra.aswatson.fragrancefinder.ext.FragranceFinderBridge
import com.gartetra.aswatson.fragrancefinder.ui.fragment.application.FragranceFinderFragment

class FragranceFinderActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarContainerBinding

    /**
     * Copies the base context's configuration into the override and then puts back the override's
     * own uiMode, so uiMode is the only field that differs from the base.
     */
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

    override fun finish() {
        super.finish()
        overridePendingTransition(AttrIds.attrIconPadding, AttrIds.attrIconPadding)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager
            .beginTransaction()
            .replace(
                IdIds.idRecyclerView,
                FragranceFinderFragment().apply { arguments = this@FragranceFinderActivity.intent.extras },
            )
            .commit()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(StringResIds.stringAppName)
        overridePendingTransition(AttrIds.attrIconTint, AttrIds.attrIconTint)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up goes through onBackPressed, so it pops a stacked fragment before it closes the
        // activity.
        android.R.id.home -> { onBackPressed(); true }
        else -> super.onOptionsItemSelected(item)
    }
}
