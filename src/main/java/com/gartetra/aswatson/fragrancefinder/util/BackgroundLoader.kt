package com.gartetra.aswatson.fragrancefinder.util

import android.graphics.drawable.Drawable

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

object BackgroundLoader {
    fun loadIntoBackground(constraintLayout: ConstraintLayout, drawableId: Int?) {
        Glide.with(constraintLayout)
            .load(drawableId)
            .into(object : com.bumptech.glide.request.target.d<ConstraintLayout, Drawable>(constraintLayout) {
                // Only this callback sets the background. o and e are empty, so in those cases the
                // layout keeps its previous background.
                override fun c(resource: Drawable, transition: com.bumptech.glide.request.transition.b<in Drawable>?) {
                    constraintLayout.background = resource
                }

                override fun o(drawable: Drawable?) {
                }

                override fun e(drawable: Drawable?) {
                }

            })
    }
}
