package com.gartetra.storeplus.ui.unit

/**
 * How far, in dp, the Store+ home content is moved down.
 */
@JvmInline
value class HomeOffsetDp(val value: Float)
