/*
 * Holds 45 non-final static int fields and nothing else: 19 layoutUpper fields for A to S and 26
 * plain ones for A to Z. Sorted by value, every plain field comes before every layoutUpper field,
 * with layoutZ (2131558614) one below layoutUpperA (2131558615).
 */
package com.lansano.otpublishers.headless;

public abstract class LayoutRes {

    /**
     * The layoutUpper values are consecutive, 2131558615 for A through 2131558633 for S, so each
     * is one above the field declared before it.
     */
    public static int layoutUpperA = 2131558615;
    public static int layoutUpperB = 2131558616;
    public static int layoutUpperC = 2131558617;
    public static int layoutUpperD = 2131558618;
    public static int layoutUpperE = 2131558619;
    public static int layoutUpperF = 2131558620;
    public static int layoutUpperG = 2131558621;
    public static int layoutUpperH = 2131558622;
    public static int layoutUpperI = 2131558623;
    public static int layoutUpperJ = 2131558624;
    public static int layoutUpperK = 2131558625;
    public static int layoutUpperL = 2131558626;
    public static int layoutUpperM = 2131558627;
    public static int layoutUpperN = 2131558628;
    public static int layoutUpperO = 2131558629;
    public static int layoutUpperP = 2131558630;
    public static int layoutUpperQ = 2131558631;
    public static int layoutUpperR = 2131558632;
    public static int layoutUpperS = 2131558633;

    /**
     * layoutA to layoutI run consecutively from 2131558495 to 2131558503, and layoutJ then jumps
     * to 2131558594.
     */
    public static int layoutA = 2131558495;
    public static int layoutB = 2131558496;
    public static int layoutC = 2131558497;
    public static int layoutD = 2131558498;
    public static int layoutE = 2131558499;
    public static int layoutF = 2131558500;
    public static int layoutG = 2131558501;
    public static int layoutH = 2131558502;
    public static int layoutI = 2131558503;
    public static int layoutJ = 2131558594;
    public static int layoutK = 2131558595;
    public static int layoutL = 2131558596;
    /**
     * From layoutJ on, the values skip 2131558597, 2131558603, 2131558608 and 2131558613, so one
     * above a field's value is not always the next field's.
     */
    public static int layoutM = 2131558598;
    public static int layoutN = 2131558599;
    public static int layoutO = 2131558600;
    public static int layoutP = 2131558601;
    public static int layoutQ = 2131558602;
    public static int layoutR = 2131558604;
    public static int layoutS = 2131558605;
    public static int layoutT = 2131558606;
    public static int layoutU = 2131558607;
    public static int layoutV = 2131558609;
    public static int layoutW = 2131558610;
    public static int layoutX = 2131558611;
    public static int layoutY = 2131558612;
    public static int layoutZ = 2131558614;

}
