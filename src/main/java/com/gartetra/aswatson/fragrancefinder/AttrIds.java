/*
 * Groups three public static int identifiers, read by class name because the class is abstract.
 */
package com.gartetra.aswatson.fragrancefinder;

public abstract class AttrIds {
    public static int attrIconSize = 2130772011;
    public static int attrIconTint = 2130772012;
    public static int attrIconPadding = 2130772013;
}
