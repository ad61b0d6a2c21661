/*
 * Header row holder whose bind does nothing, so the header shows only its inflated layout. Model
 * is an empty marker type that carries no data.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.kiosk

import android.view.View

import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class KioskHeaderHolder(itemView: View) : AbsFragranceHolder(itemView) {

    class Model

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
    }
}
