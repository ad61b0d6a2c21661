/*
 * Binds the items list inherited from TypedAdapter into application holders, which TypedAdapter
 * creates from the ApplicationHolderTypes table; every item is bound together with the one
 * FragranceHolderBinder given at construction.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.application

import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.ui.adapter.common.TypedAdapter
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class FragranceAdapter(val listener: FragranceHolderBinder) : TypedAdapter(ApplicationHolderTypes()) {
    fun bindFragranceHolder(holder: AbsFragranceHolder, position: Int) {
        holder.bindView(items[position], listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder having been built from ApplicationHolderTypes, whose
        // HolderTypes is typed to AbsFragranceHolder.
        bindFragranceHolder(holder as AbsFragranceHolder, position)
    }
}
