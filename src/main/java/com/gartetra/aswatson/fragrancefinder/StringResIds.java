/*
 * Holds two public static int string identifiers, read by class name.
 */
package com.gartetra.aswatson.fragrancefinder;

public abstract class StringResIds {
    public static int stringAppName = 2131952120;
    public static int stringAppTitle = 2131952131;
}
