/*
 * Holds twenty non-final static int fields, stringOne to stringTwenty, whose values rise in
 * declaration order from 2131952025 to 2131952763 without repeats.
 */
package com.lansano.otpublishers.headless;

public abstract class StringRes {

    public static int stringOne = 2131952025;

    public static int stringTwo = 2131952026;

    public static int stringThree = 2131952398;

    public static int stringFour = 2131952401;

    public static int stringFive = 2131952409;

    public static int stringSix = 2131952411;

    public static int stringSeven = 2131952412;

    public static int stringEight = 2131952414;

    public static int stringNine = 2131952415;

    /**
     * stringTen through stringSeventeen are consecutive, 2131952420 to 2131952427.
     */
    public static int stringTen = 2131952420;

    public static int stringEleven = 2131952421;

    public static int stringTwelve = 2131952422;

    public static int stringThirteen = 2131952423;

    public static int stringFourteen = 2131952424;

    public static int stringFifteen = 2131952425;

    public static int stringSixteen = 2131952426;

    public static int stringSeventeen = 2131952427;

    /**
     * stringEighteen jumps to 2131952679, after which stringNineteen and stringTwenty are
     * consecutive.
     */
    public static int stringEighteen = 2131952679;

    public static int stringNineteen = 2131952762;

    public static int stringTwenty = 2131952763;
}
