/*
 * Holds one immutable idle snapshot; both timestamps default to creation time in milliseconds.
 */
package com.gartetra.socialwall.ui.idle

data class IdleScroller(
    val lastIdle: Long = System.currentTimeMillis(),
    val lastProductChange: Long = System.currentTimeMillis(),
    val shouldScroll: Boolean = false,
    val shouldChangeProduct: Boolean = false
)
