/*
 * Search kinds; newIntent sends one by name, FRAGRANCE by default.
 */
package com.gartetra.aswatson.fragrancefinder.ui.activity

enum class SEARCH_TYPE {
    FRAGRANCE,
    NOTE,
}
