/*
 * Adds a bindView hook that does nothing by default; subclasses override it to fill the row.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

abstract class AbsFragranceHolder(itemView: View): AbsHolder(itemView) {
    open fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {

    }
}
