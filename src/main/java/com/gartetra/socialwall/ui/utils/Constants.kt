package com.gartetra.socialwall.ui.utils

object Constants {
    /** How long a throttled click stays locked before the next click is taken. */
    const val LOCK_CLICK_DELAY_MILLIS = 500L
}
