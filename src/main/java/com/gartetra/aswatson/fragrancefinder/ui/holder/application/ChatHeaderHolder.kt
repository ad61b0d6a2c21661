/*
 * Holds no per-item data: bindView does nothing, so the header row shows only what its inflated
 * layout contains, and Model has no fields.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.application

import android.view.View
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class ChatHeaderHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model: Any()

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {

    }
}
