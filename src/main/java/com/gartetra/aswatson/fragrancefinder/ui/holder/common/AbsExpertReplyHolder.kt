/*
 * Base for expert reply rows; its Model wraps a single Question.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import com.gartetra.aswatson.fragrancefinder.model.Question

abstract class AbsExpertReplyHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model(val question: Question)
}
