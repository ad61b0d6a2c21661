/*
 * Shows moods as image-and-label rows, each inflated from ItemFragranceBinding and filled by
 * MoodHolder. The adapter owns a mutable mood list that starts empty, so nothing is shown until it
 * holds moods. A tap reports both the mood and the holder that showed it to the callback given at
 * construction.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.application

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.databinding.ItemFragranceBinding
import com.gartetra.aswatson.fragrancefinder.ext.localizedMoodName
import com.gartetra.aswatson.fragrancefinder.network.model.Mood
import com.gartetra.aswatson.fragrancefinder.util.IdCodeMapper

class MoodsAdapter(
    private val onItemClicked: (Mood, MoodHolder) -> Unit
) : RecyclerView.Adapter<MoodsAdapter.MoodHolder>() {
    
    /**
     * Read directly by getItemCount and by binding, so changes to it must be followed by an
     * adapter notification to show.
     */
    private val moods: MutableList<Mood> = mutableListOf()

    /**
     * Returns the backing list itself rather than a copy, so later changes to moods are visible
     * through the returned reference.
     */
    fun getMoods(): List<Mood> {
        return moods
    }

    fun bindMoodHolder(holder: MoodHolder, position: Int) {
        holder.bindMood(moods[position], onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodHolder {
        val binding = ItemFragranceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoodHolder(binding)
    }

    override fun getItemCount(): Int = moods.size

    override fun onBindViewHolder(holder: MoodHolder, position: Int) {
        bindMoodHolder(holder, position)
    }

    class MoodHolder(private val binding: ItemFragranceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindMood(mood: Mood, onItemClicked: (Mood, MoodHolder) -> Unit) {
            // IdCodeMapper turns the mood id into a drawable resource id, which goes straight to
            // setImageResource.
            val moodResourceId = IdCodeMapper.mapIdToCode(mood.id)
            binding.imageView.setImageResource(moodResourceId)
            // Clips the image to the view's outline, so a shaped background such as rounded
            // corners also trims the picture.
            binding.imageView.clipToOutline = true

            binding.textView.text = mood.localizedMoodName()

            // The listener is set again on every bind, so a recycled row reports the mood it now
            // shows, not the one it first held.
            binding.root.setOnClickListener { onItemClicked(mood, this@MoodHolder) }
        }
    }
}
