/*
 * Contract for binding one item, of any type, onto a fragrance holder.
 */
package com.gartetra.aswatson.fragrancefinder.ui.interfaces;

import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder;

public interface FragranceHolderBinder {
    void bind(AbsFragranceHolder holder, Object item);
}
