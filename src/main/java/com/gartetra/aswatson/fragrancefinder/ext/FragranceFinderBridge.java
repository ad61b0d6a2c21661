/*
 * Static entry points that each go through the companion's getInstance() to reach the fragrance
 * finder application object; the class holds no state, and only getFragranceModel hands a value
 * back to its caller.
 */
package com.gartetra.aswatson.fragrancefinder.ext;

import com.gartetra.aswatson.fragrancefinder.FragranceFinderApp;
import com.gartetra.aswatson.fragrancefinder.StyleIds;

/**
 * Every accessor calls getInstance() first; getFragranceModel returns it, the others throw.
 */
public abstract class FragranceFinderBridge {

    public static final FragranceFinderApp getFragranceModel() {
        return FragranceFinderApp.Companion.getInstance();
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
