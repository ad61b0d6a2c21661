/*
 * Base for multi-type lists: getItemViewType asks HolderTypes for the type of each item,
 * RecyclerView passes that type back to onCreateViewHolder, and HolderTypes builds the holder from
 * it, leaving binding to subclasses.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.HolderTypes

abstract class TypedAdapter(protected val types: HolderTypes<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsHolder = types.instantiateFromPosition(parent, viewType)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = types.getType(items[position])
}
