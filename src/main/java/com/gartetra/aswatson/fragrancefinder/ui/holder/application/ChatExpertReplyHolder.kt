package com.gartetra.aswatson.fragrancefinder.ui.holder.application

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.gartetra.aswatson.fragrancefinder.IdIds
import com.gartetra.aswatson.fragrancefinder.model.Question
import com.pelnevan.customer.R
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsExpertReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.interfaces.FragranceHolderBinder

class ChatExpertReplyHolder(itemView: View): AbsExpertReplyHolder(itemView) {
    /**
     * animated lives on the model, not the holder, so a recycled view bound to the same model
     * again skips the animation.
     */
    class Model(val question: Question, val imageId: Int, var animated : Boolean = false)

    override fun bindView(item: Any, onItemClicked: FragranceHolderBinder?) {
        /**
         * Items of any other type are ignored and the view keeps whatever it showed before.
         */
        if (item !is Model) return

        itemView.apply {
            findViewById<ImageView>(IdIds.idProgress)?.setImageDrawable(ContextCompat.getDrawable(context, item.imageId))
        }

        itemView.apply {
            findViewById<Button>(IdIds.idSearchButton)?.text = item.question.text
            // The entry animation runs only the first time the item is bound
            if (!item.animated) {
                item.animated = true
                // AttrIds holds the original build's anim ids, which this build's resources cannot
                // carry (type 1 is attr here), so the animation is named.
                val animation = AnimationUtils.loadAnimation(context, R.anim.ff_expert_reply_in)
                startAnimation(animation)
            }
        }
    }
}
