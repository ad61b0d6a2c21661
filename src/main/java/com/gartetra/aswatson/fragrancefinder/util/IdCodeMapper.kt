/*
 * Maps a string id to a DrawableIds resource by exact match against twelve fixed keys, and returns
 * -1 for any other id.
 */
package com.gartetra.aswatson.fragrancefinder.util

import com.gartetra.aswatson.fragrancefinder.DrawableIds

object IdCodeMapper {

    fun mapIdToCode(id: String): Int {
        // Matching compares whole strings, so "017" or " 17" fall through to the else branch and
        // give -1.
        return when (id) {
            "17" -> DrawableIds.drawableIconSearch
            "18" -> DrawableIds.drawableIconClose
            "19" -> DrawableIds.drawableIconBack
            "23" -> DrawableIds.drawableIconFilter
            "24" -> DrawableIds.drawablePlaceholder
            "25" -> DrawableIds.drawableBottle
            "26" -> DrawableIds.drawableDivider
            "27" -> DrawableIds.drawableBadge
            "36" -> DrawableIds.drawableStar
            "37" -> DrawableIds.drawableHeart
            "38" -> DrawableIds.drawableLogo
            "39" -> DrawableIds.drawableArrow
            else -> -1
        }
    }
}
