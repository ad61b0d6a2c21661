package com.selviren.mobile.sdk.intent

import android.content.res.Resources

internal abstract class DisplayUnits {

    companion object {

        /**
         * Method use for transforming the given density independent pixels into their real screen quantity.
         *
         * @param [density] used for converting dp to pixels, represent a density independent pixel
         * @return [Int] represents the converted pixels from the given dp received from parameters
         */
        @JvmStatic
        fun dpToPx(density: Int): Int {
            // Scales by the system display density and truncates toward zero. With density 2.0, 10
            // dp gives 20 px; with 1.5, 3 dp gives 4.5, which becomes 4.
            return (density * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
