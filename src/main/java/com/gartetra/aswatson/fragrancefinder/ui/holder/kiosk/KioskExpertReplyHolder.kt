/*
 * Binds an expert reply row by copying the model's question text into the detail text view. Items
 * of any other type leave the row unchanged.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.kiosk

import android.view.View
import android.widget.TextView

import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsExpertReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class KioskExpertReplyHolder(itemView: View) : AbsExpertReplyHolder(itemView) {

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        if (item is AbsExpertReplyHolder.Model) {
            // The non-null assertion throws a NullPointerException if the inflated layout has no
            // view with this id.
            itemView.findViewById<TextView>(IdIds.idDetailText)!!.text = item.question.text
        }
    }
}
