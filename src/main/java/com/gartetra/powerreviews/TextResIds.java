package com.gartetra.powerreviews;

/**
 * The values run consecutively from font1 to font7, and FontFamilyKt reads all seven.
 */
public abstract class TextResIds {

    public static int font1 = 2131296266;

    public static int font2 = 2131296267;

    public static int font3 = 2131296268;

    public static int font4 = 2131296269;

    public static int font5 = 2131296270;

    public static int font6 = 2131296271;

    public static int font7 = 2131296272;
}
