/*
 * A loading row with no bind logic; its Model carries no data.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View

class LoadingHolder(itemView: View): AbsFragranceHolder(itemView) {
    class Model
}
