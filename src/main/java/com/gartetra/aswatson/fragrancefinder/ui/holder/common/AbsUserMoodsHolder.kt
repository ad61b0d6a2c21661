/*
 * Base for rows offering mood choices; its Model pairs the mood list with the Answer being given.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import com.gartetra.aswatson.fragrancefinder.model.Answer
import com.gartetra.aswatson.fragrancefinder.network.model.Mood

abstract class AbsUserMoodsHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model(val moods: List<Mood>, val answer: Answer)
}
