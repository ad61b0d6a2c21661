/*
 * Two literal color IDs plus sizeSmall, which is read from R.color.
 */
package com.gartetra.powerreviews;

public abstract class MiscResIds {

    public static int color1 = 2131099648;

    public static int color2 = 2131099649;

    public static int sizeSmall = com.pelnevan.customer.R.color.pr_size_small;
}
