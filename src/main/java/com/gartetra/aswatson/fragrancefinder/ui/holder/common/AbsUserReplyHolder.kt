/*
 * Base for user reply rows; its Model holds one non-null Answer.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import com.gartetra.aswatson.fragrancefinder.model.Answer

abstract class AbsUserReplyHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model(val answer: Answer)
}
