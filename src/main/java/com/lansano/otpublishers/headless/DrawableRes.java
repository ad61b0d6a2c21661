/*
 * Holds four non-final static int fields with values rising in declaration order; drawableThree
 * and drawableFour are consecutive.
 */
package com.lansano.otpublishers.headless;

public abstract class DrawableRes {

    public static int drawableOne = 2131231044;

    public static int drawableTwo = 2131231068;

    public static int drawableThree = 2131231272;

    public static int drawableFour = 2131231273;
}
