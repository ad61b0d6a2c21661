/*
 * Renders a user's mood choices as a nested list and reports a tapped mood through the binder,
 * wrapped with the item's answer in a MoodAnswer. Items that are not AbsUserMoodsHolder.Model are
 * left unbound.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.application

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.model.MoodAnswer
import com.gartetra.aswatson.fragrancefinder.ui.adapter.application.MoodsAdapter
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserMoodsHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class ChatUserMoodsHolder(itemView: View): AbsUserMoodsHolder(itemView) {
    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        if (item !is AbsUserMoodsHolder.Model) return

        itemView.apply {
            // A new MoodsAdapter is made and filled with item.moods on each bind; the !! throws if
            // the layout has no idEmptyView.
            findViewById<RecyclerView>(IdIds.idEmptyView)!!.adapter = MoodsAdapter { mood, _ ->
                onItemClicked?.bind(this@ChatUserMoodsHolder, MoodAnswer(mood, item.answer))
            }.apply {
                (getMoods() as MutableList).addAll(item.moods)
            }
        }
    }
}
