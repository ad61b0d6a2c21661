/*
 * Fills a nested RecyclerView with the item's moods as a two-column vertical grid. A tap on a mood
 * is passed to the binder, together with this holder, as a MoodAnswer that pairs the tapped mood
 * with the item's answer.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.kiosk

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.model.MoodAnswer
import com.gartetra.aswatson.fragrancefinder.ui.adapter.kiosk.KioskMoodsAdapter
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserMoodsHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class KioskUserMoodsHolder(itemView: View) : AbsUserMoodsHolder(itemView) {

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        if (item is AbsUserMoodsHolder.Model) {
            val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(IdIds.idEmptyView)!!

            Log.d("KioskUserMoodsHolder", "New Bind")
            item.moods.forEach { Log.d("KioskUserMoodsHolder", "mood $it") }
            // A new adapter is built on every bind, replacing whatever the recycled holder showed
            // for its previous item.
            val adapter = KioskMoodsAdapter(item.moods) { mood, _ ->
                onItemClicked?.bind(this@KioskUserMoodsHolder, MoodAnswer(mood, item.answer))
            }
            // With a span count of 2, moods fill rows left to right, so five moods take three rows
            // and the last row has one cell.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
        }
    }
}
