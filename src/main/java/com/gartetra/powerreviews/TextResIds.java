package com.gartetra.powerreviews;

/**
 * The values run consecutively from fontExtraBold to fontLight, and FontFamilyKt reads all seven.
 */
public abstract class TextResIds {

    public static int fontExtraBold = 2131296266;

    public static int fontExtraLight = 2131296267;

    public static int fontMediumItalic = 2131296268;

    public static int fontRegular = 2131296269;

    public static int fontSemiBold = 2131296270;

    public static int fontMedium = 2131296271;

    public static int fontLight = 2131296272;
}
