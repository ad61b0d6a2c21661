/*
 * Shows a user reply as one button whose text is an override message or the answer's text, styled
 * light when enabled and dark otherwise. Taps pass the answer to the binder only for enabled
 * items; disabled ones just render in the error style.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.application

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.gartetra.aswatson.fragrancefinder.DrawableIds
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.StringIds
import com.gartetra.aswatson.fragrancefinder.model.Answer
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class ChatUserReplyHolder(itemView: View): AbsUserReplyHolder(itemView) {
    class Model(val answer: Answer?, val isEnabled: Boolean, var message : String? = null) {
        /**
         * The explicit message wins; when both message and answer are null the button text becomes
         * null.
         */
        val stringMessage get() = message ?: answer?.text
    }

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        if (item !is Model) return
        itemView.apply {
            val idSearchInput = findViewById<Button>(IdIds.idSearchInput)!!
            val isError: Boolean = !item.isEnabled
            // The listener is set on every bind and replaces any left from a previous item, yet it
            // still checks isEnabled, so disabled replies ignore taps.
            idSearchInput.setOnClickListener {
                if (item.isEnabled)
                    onItemClicked?.bind(this@ChatUserReplyHolder, item.answer)
            }
            if (isError) {
               idSearchInput.setTextColor(ContextCompat.getColor(context, StringIds.replyErrorTextColor))
               idSearchInput.background = ContextCompat.getDrawable(context, DrawableIds.drawableBannerDark)
            }
            else {
                idSearchInput.setTextColor(ContextCompat.getColor(context, StringIds.replyTextColor))
                idSearchInput.background = ContextCompat.getDrawable(context, DrawableIds.drawableBannerLight)

            }
            idSearchInput.text = item.stringMessage

        }
    }
}
