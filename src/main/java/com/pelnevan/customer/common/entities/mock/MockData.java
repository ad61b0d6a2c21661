/*
 * Offers a singleton that makes placeholder text by building a LoremIpsum source for wordCount
 * words.
 */
package com.pelnevan.customer.common.entities.mock;

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum;

import kotlin.sequences.k;

/**
 * An entry-point for mock data creation.
 */
public final class MockData {
    public static final MockData INSTANCE = new MockData();

    public static final int DEFAULT_SEED = 0;

    public String loremIpsum(int wordCount) {
        // Only the b() result varies; the other arguments to k.v are the same null, 0 and 63 on
        // every call.
        return k.v(
                new LoremIpsum(wordCount).b(),
                null,
                null,
                null,
                0,
                null,
                null,
                63,
                null
        );
    }
}
