/*
 * Collects twelve public static int layout identifiers, and each binding's inflate method passes
 * one of them to LayoutInflater.inflate. The binding-to-layout mapping follows the field used, not
 * the name pattern: SearchListBinding inflates layoutSearchFragment rather than layoutSearchList.
 */
package com.gartetra.aswatson.fragrancefinder;

/**
 * Constantes de Layouts.
 */
public abstract class LayoutIds {
    public static int layoutToolbarContainer = 2131558429;
    public static int layoutItemFragranceHeader = 2131558437;
    public static int layoutItemFragranceFooter = 2131558438;
    public static int layoutItemFragranceCard = 2131558439;
    public static int layoutItemFragranceRow = 2131558440;
    public static int layoutItemFragrance = 2131558441;
    public static int layoutItemFragranceDetailCard = 2131558442;
    public static int layoutItemFragranceDetail = 2131558487;
    public static int layoutSearchList = 2131558488;
    public static int layoutRecyclerFragment = 2131558489;
    public static int layoutSearchFragment = 2131558492;
    public static int layoutItemHeader = 2131558493;
}
