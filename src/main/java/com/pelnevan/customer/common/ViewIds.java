/*
 * Holds six integer-literal resource ids in ascending order and six font ids copied from the
 * generated R.font class. As non-final public statics, they are not inlined by javac; their
 * current values are read at each use.
 */
package com.pelnevan.customer.common;

// Android resource ids.
public abstract class ViewIds {
    public static int viewIdA = 2131296256;
    public static int viewIdB = 2131296261;
    public static int viewIdC = 2131296262;
    public static int viewIdD = 2131296263;
    public static int viewIdE = 2131296264;
    public static int viewIdF = 2131296265;

    // Font resources of the theme (theme/Fonts.kt).
    public static int primaryFont = R.font.primary_font;
    public static int secondaryFont = R.font.secondary_font;
    public static int mixedRegular = R.font.mixed_regular;
    public static int mixedSecondary = R.font.mixed_secondary;
    public static int mixedTertiary = R.font.mixed_tertiary;
    public static int mixedQuaternary = R.font.mixed_quaternary;
}
