/*
 * Shows one chosen mood as an image plus its localized name; the image resource comes from mapping
 * the mood id through IdCodeMapper.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.application

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.ext.localizedMoodName
import com.gartetra.aswatson.fragrancefinder.network.model.Mood
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder
import com.gartetra.aswatson.fragrancefinder.util.IdCodeMapper

class ChatUserSingleMoodHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model(val mood: Mood)

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        /**
         * Unlike the other holders this casts directly, so a non-Model item throws
         * ClassCastException instead of being skipped.
         */
        item as Model
        itemView.apply {
            val idImageView = findViewById<ImageView>(IdIds.idImageView)
            idImageView?.setImageResource(IdCodeMapper.mapIdToCode(item.mood.id))
            // Clips the image to the view's outline, so a shaped background also shapes the
            // picture.
            idImageView?.clipToOutline = true
            findViewById<TextView>(IdIds.idTextView)?.text = item.mood.localizedMoodName()
        }
    }
}
