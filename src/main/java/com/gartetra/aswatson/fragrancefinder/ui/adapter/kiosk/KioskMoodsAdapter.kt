/*
 * Shows a mood list fixed at construction as image-and-label rows inflated from
 * ItemFragranceDetailBinding. Unlike MoodsAdapter, it resolves each image through
 * Mood.getResourceIdentifier with the row's context. It also logs every bind under the
 * FFKioskMoodsAdapter tag. Taps report the mood and its holder to the given callback.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.kiosk

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.databinding.ItemFragranceDetailBinding
import com.gartetra.aswatson.fragrancefinder.ext.localizedMoodName
import com.gartetra.aswatson.fragrancefinder.network.model.Mood

class KioskMoodsAdapter(
    private val dataSet: List<Mood>,
    private val onItemClicked: (Mood, KioskMoodHolder) -> Unit
) : RecyclerView.Adapter<KioskMoodsAdapter.KioskMoodHolder>() {

    class KioskMoodHolder(
        val binding: ItemFragranceDetailBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Logs the position against the list size, e.g. "mood 2/5" for the third of five moods, then
     * the name and the mood's string form.
     */
    fun bindMood(holder: KioskMoodHolder, position: Int) {
        val mood = dataSet[position]
        Log.d("FFKioskMoodsAdapter", "Binding: mood $position/${dataSet.size}")

        with(holder) {
            binding.imageView.setImageResource(mood.getResourceIdentifier(holder.itemView.context))
            binding.imageView.clipToOutline = true

            val name = mood.localizedMoodName()
            Log.d("FFKioskMoodsAdapter", "name: $name")
            Log.d("FFKioskMoodsAdapter", "mood: $mood")

            binding.textView.text = name

            // Captures the mood read for this position, so a recycled row reports the mood it
            // currently shows.
            binding.root.setOnClickListener { onItemClicked(mood, holder) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KioskMoodHolder {
        val binding = ItemFragranceDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KioskMoodHolder(binding)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: KioskMoodHolder, position: Int) {
        bindMood(holder, position)
    }
}
