package com.gartetra.storeplus.ui.state

/**
 * A value the Store+ main screen reads and writes (the selected tab, the home offset).
 */
class WritableState(var value: Any?)
