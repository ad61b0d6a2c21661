/*
 * Mixes four literal int values with appTitle, whose value is taken from a string field of another
 * package's R class.
 */
package com.gartetra.aswatson.fragrancefinder;

public abstract class StringIds {
    public static int stringTitle = 2131099800;
    public static int stringSubtitle = 2131099801;
    public static int replyTextColor = 2131100537;
    public static int replyErrorTextColor = 2131100540;
    public static int appTitle = com.pelnevan.customer.R.string.appTitle;
}
