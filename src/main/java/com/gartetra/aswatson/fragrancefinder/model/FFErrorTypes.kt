/*
 * Maps a params string to RETRY or RESTART ignoring case, so "retry" gives RETRY; null or any
 * other text gives null.
 */
package com.gartetra.aswatson.fragrancefinder.model

enum class FFErrorTypes {
    RETRY, RESTART;

    companion object {
        fun getType(params: String?) : FFErrorTypes? {
            if(params == null) {
                return null
            }
            FFErrorTypes.values().forEach {
                if(it.name.equals(params, true)) {
                    return it
                }
            }
            return null
        }
    }
}
