package com.gartetra.powerreviews.utils

import android.util.Patterns

/**
 * True for a string shaped like an e-mail address (name@domain.tld).
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
