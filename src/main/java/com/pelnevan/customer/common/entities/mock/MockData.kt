package com.pelnevan.customer.common.entities.mock

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * An entry-point for mock data creation.
 */
object MockData {
    /**
     * Not read by loremIpsum, which takes no seed.
     */
    const val DEFAULT_SEED = 0

    /**
     * The text length follows wordCount through LoremIpsum, its words joined with spaces.
     */
    fun loremIpsum(wordCount: Int): String = LoremIpsum(wordCount).values.joinToString(" ")
}
