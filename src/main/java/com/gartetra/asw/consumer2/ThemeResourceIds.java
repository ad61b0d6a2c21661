/*
 * Holds two public, reassignable style resource ids, one literal and one taken from R.
 */
package com.gartetra.asw.consumer2;

public abstract class ThemeResourceIds {
    public static int themeResId = 2132018006;
    public static int dialogTheme = com.pelnevan.customer.R.style.dialogTheme;
}
