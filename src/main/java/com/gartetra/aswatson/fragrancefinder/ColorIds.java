/*
 * Exposes the subtitle colour resource id as a static field.
 */
package com.gartetra.aswatson.fragrancefinder;

import com.pelnevan.customer.R;

/**
 * Constantes de Colors.
 */
public abstract class ColorIds {
    public static int subtitle = R.color.subtitle;
}
