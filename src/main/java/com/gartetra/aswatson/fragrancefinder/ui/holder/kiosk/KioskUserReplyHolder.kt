/*
 * Shows the item's answer text on a button and reports a tap to the binder as this holder plus
 * that answer. Items of another type leave the view unchanged.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.kiosk

import android.view.View
import android.widget.Button

import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class KioskUserReplyHolder(itemView: View) : AbsUserReplyHolder(itemView) {

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        if (item is AbsUserReplyHolder.Model) {
            // When the layout has no such button, the safe call skips both the listener and the
            // text.
            itemView.findViewById<Button>(IdIds.idTitleText)?.apply {
                // This listener replaces any set on an earlier bind, so a tap reports the
                // currently bound answer.
                setOnClickListener {
                    onItemClicked?.bind(this@KioskUserReplyHolder, item.answer)
                }
                text = item.answer.text
            }
        }
    }
}
