/*
 * Holds six non-final static int fields, colorOne to colorSix, whose values rise in declaration
 * order.
 */
package com.lansano.otpublishers.headless;

public abstract class ColorRes {

    public static int colorOne = 2131099694;

    public static int colorTwo = 2131099730;

    public static int colorThree = 2131099743;

    public static int colorFour = 2131099814;

    public static int colorFive = 2131099831;

    public static int colorSix = 2131100541;
}
