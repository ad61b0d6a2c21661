/*
 * Collects fourteen public static int identifiers in one abstract class, read by class name
 * without an instance. The first twelve values are consecutive, the last two form a separate
 * consecutive pair, and each value is distinct.
 */
package com.gartetra.aswatson.fragrancefinder;

/**
 * Constantes de Drawables.
 */
public abstract class DrawableIds {
    public static int drawableIconSearch = 2131231011;
    public static int drawableIconClose  = 2131231012;
    public static int drawableIconBack   = 2131231013;
    public static int drawableIconFilter = 2131231014;
    public static int drawablePlaceholder = 2131231015;
    public static int drawableBottle = 2131231016;
    public static int drawableDivider = 2131231017;
    public static int drawableBadge = 2131231018;
    public static int drawableStar = 2131231019;
    public static int drawableHeart = 2131231020;
    public static int drawableLogo = 2131231021;
    public static int drawableBannerLight = 2131231022;
    public static int drawableBannerDark = 2131231331;
    public static int drawableArrow = 2131231332;
}
