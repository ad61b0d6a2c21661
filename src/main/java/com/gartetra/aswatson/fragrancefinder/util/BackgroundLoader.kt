package com.gartetra.aswatson.fragrancefinder.util

import android.graphics.drawable.Drawable

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

object BackgroundLoader {
    fun loadIntoBackground(constraintLayout: ConstraintLayout, drawableId: Int?) {
        Glide.with(constraintLayout)
            .load(drawableId)
            .into(object : CustomViewTarget<ConstraintLayout, Drawable>(constraintLayout) {
                // Only this callback sets the background. The other two are empty, so in those
                // cases the layout keeps its previous background.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    constraintLayout.background = resource
                }

                override fun onResourceCleared(drawable: Drawable?) {
                }

                override fun onLoadFailed(drawable: Drawable?) {
                }

            })
    }
}
