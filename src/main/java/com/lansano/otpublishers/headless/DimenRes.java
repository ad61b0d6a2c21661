/*
 * Holds seven non-final static int fields with values rising in declaration order; dimenTwo and
 * dimenThree are consecutive, as are dimenFive to dimenSeven.
 */
package com.lansano.otpublishers.headless;

public abstract class DimenRes {

    public static int dimenOne = 2131166042;
    public static int dimenTwo = 2131166067;
    public static int dimenThree = 2131166068;
    public static int dimenFour = 2131166110;
    public static int dimenFive = 2131166115;
    public static int dimenSix = 2131166116;
    public static int dimenSeven = 2131166117;
}
