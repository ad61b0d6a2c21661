/*
 * Holds two non-final static int fields, styleOne below styleTwo, and nothing else.
 */
package com.lansano.otpublishers.headless;

public abstract class StyleRes {

    public static int styleOne = 2132017525;

    public static int styleTwo = 2132017799;
}
