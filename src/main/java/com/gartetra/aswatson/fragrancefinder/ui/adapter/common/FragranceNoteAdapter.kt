/*
 * Renders a mixed list of Fragrance and Note objects in one ItemHeaderBinding row layout. A
 * fragrance row shows its localized name followed by a brand line in the subtitle colour and a
 * fixed pixel size; a note row shows only the localized note name. Both click callbacks are
 * optional, so a tap with no matching callback does nothing. The items list starts empty and
 * getItems returns that backing list rather than a copy.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.common

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.ColorIds
import com.gartetra.aswatson.fragrancefinder.DimenIds
import com.gartetra.aswatson.fragrancefinder.StringIds
import com.gartetra.aswatson.fragrancefinder.databinding.ItemHeaderBinding
import com.gartetra.aswatson.fragrancefinder.ext.localizedBrand
import com.gartetra.aswatson.fragrancefinder.ext.localizedName
import com.gartetra.aswatson.fragrancefinder.ext.localizedNoteName
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Note

class FragranceNoteAdapter(
    private val onFragranceClicked: ((Fragrance, FragranceNoteHolder) -> Unit)? = null,
    private val onNoteClicked: ((Note, FragranceNoteHolder) -> Unit)? = null
) : RecyclerView.Adapter<FragranceNoteAdapter.FragranceNoteHolder>() {

    /**
     * Holds Fragrance and Note objects side by side; an entry of any other type matches neither
     * branch of bindItem, so its row keeps the text and click listener left from its previous
     * bind.
     */
    private val items = mutableListOf<Any>()

    fun getItems(): List<Any> {
        return items
    }

    fun bindItem(holder: FragranceNoteHolder, position: Int) {
        when (val item = items[position]) {
            is Fragrance -> {
                // The localized brand is passed as the format argument of the appTitle string
                // resource; the whole formatted result is styled below.
                val fullName = holder.binding.root.context.getString(StringIds.appTitle, item.localizedBrand())
                val spannableString = SpannableString(fullName)
                val subtitleColor = ContextCompat.getColor(holder.binding.root.context, ColorIds.subtitle)
                // Both spans run from 0 to the string's length, so the entire brand part is
                // coloured and sized; INCLUSIVE_INCLUSIVE also covers text inserted at either end.
                spannableString.setSpan(
                    ForegroundColorSpan(subtitleColor),
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The dimension is read as whole pixels and used as an absolute text size for the
                // brand part only.
                val fontSize = holder.binding.root.context.resources.getDimensionPixelSize(DimenIds.dimenListSpacing)
                spannableString.setSpan(
                    AbsoluteSizeSpan(fontSize),
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Only the appended brand part carries the spans, so for a name "Rose" the title
                // reads "Rose " in the view's default style followed by the styled brand text.
                val finalText = SpannableStringBuilder()
                    .append(item.localizedName())
                    .append(" ")
                    .append(spannableString)
                holder.binding.titleText.text = finalText
                // Captures this bound item, so a tap reports the fragrance the row shows now;
                // invoke is skipped when no fragrance callback was given.
                holder.binding.root.setOnClickListener { onFragranceClicked?.invoke(item, holder) }
            }

            is Note -> {
                val finalText = SpannableStringBuilder().append(item.localizedNoteName())
                holder.binding.titleText.text = finalText
                // Same pattern as the fragrance branch: replaces any earlier listener and does
                // nothing when no note callback was given.
                holder.binding.root.setOnClickListener { onNoteClicked?.invoke(item, holder) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragranceNoteHolder {
        val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FragranceNoteHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FragranceNoteHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The binding is public so bindItem can set the title and click listener from outside the
     * holder.
     */
    class FragranceNoteHolder(
        val binding: ItemHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
