/*
 * Adapts TextWatcher to a single callback that receives the whole current text on every change.
 */
package com.gartetra.aswatson.fragrancefinder.util

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(
    val onTextChangedCallback: (text: String) -> Unit
): TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // If s is null, toString yields "null".
        onTextChangedCallback(s.toString())
    }
}
