package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import android.view.ViewGroup
import com.gartetra.aswatson.fragrancefinder.ext.inflate

abstract class HolderTypes<T: AbsHolder> {

    // Falls back to the first registered type when no entry matches the item's class
    fun getType(item: Any?): Int {
        // Matching uses the exact class, so subclasses fall back too. An empty values() throws.
        val type = item?.let { type -> values().firstOrNull { it.objectClass == type::class}} ?: values().first()
        // The view type is the position in values(), so that order must stay stable.
        return values().indexOf(type)
    }

    // Holder classes are built reflectively through their (View) constructor
    fun instantiateFromPosition(parent: ViewGroup, viewType: Int): T {
        val holder = values()[viewType]
        return holder.holderClass.java.getDeclaredConstructor(View::class.java).newInstance(parent.inflate(holder.layoutResource)) as T
    }

    abstract fun values(): List<TypeHolder>
}
