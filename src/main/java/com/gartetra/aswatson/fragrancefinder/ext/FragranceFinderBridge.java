package com.gartetra.aswatson.fragrancefinder.ext;

import com.gartetra.aswatson.fragrancefinder.FragranceFinderApp;
import com.gartetra.aswatson.fragrancefinder.StyleIds;

/**
 * Every accessor calls getInstance() first and discards its result before returning or throwing.
 */
public abstract class FragranceFinderBridge {

    public static final FragranceFinderApp getFragranceModel() {
        FragranceFinderApp.Companion.getInstance();
        return null;
    }

    public static final StyleIds getFragranceState() {
        FragranceFinderApp.Companion.getInstance();
        throw null;
    }

    public static final String getFragranceKey() {
        FragranceFinderApp.Companion.getInstance();
        throw null;
    }

}
