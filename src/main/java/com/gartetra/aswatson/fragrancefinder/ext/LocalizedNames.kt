/*
 * Builds display text for fragrances, moods and notes by passing each plain value and its matching
 * ...Ol map to the app-wide controller's localize. fragranceController must be assigned before any
 * call, or the lateinit access throws.
 */
package com.gartetra.aswatson.fragrancefinder.ext

import com.gartetra.aswatson.fragrancefinder.FragranceFinderApp
import com.gartetra.aswatson.fragrancefinder.network.model.Fragrance
import com.gartetra.aswatson.fragrancefinder.network.model.Mood
import com.gartetra.aswatson.fragrancefinder.network.model.Note

fun Fragrance.localizedBrand(): String = FragranceFinderApp.localize(this.brand, this.brandOl)
fun Fragrance.localizedName(): String = FragranceFinderApp.localize(this.name, this.nameOl)
fun Mood.localizedMoodName(): String = FragranceFinderApp.localize(this.name, this.nameOl)
fun Note.localizedNoteName(): String = FragranceFinderApp.localize(this.name, this.nameOl)
