/*
 * Keeps colour resource ids in public static int fields: sixteen integer literals in ascending
 * order, then thirteen values copied from the generated R.color class when the class is
 * initialised. No field is final, so javac does not inline them into callers; each reader gets the
 * current value, and an assignment anywhere changes it for every later reader.
 */
package com.pelnevan.customer.common;

// Android resource ids.
public abstract class ColorIds {
    /**
     * These literals are plain numbers with no link to R, so regenerating the resource table does
     * not change them.
     */
    public static int colorIdA = 2131099693;
    public static int colorIdB = 2131099695;
    public static int colorIdC = 2131099698;
    public static int colorIdD = 2131099745;
    public static int colorIdE = 2131099746;
    public static int colorIdF = 2131099811;
    public static int colorIdG = 2131099816;
    public static int colorIdH = 2131099823;
    public static int colorIdI = 2131099830;
    public static int colorIdJ = 2131100504;
    public static int colorIdK = 2131100506;
    public static int colorIdL = 2131100507;
    public static int colorIdM = 2131100508;
    public static int colorIdN = 2131100509;
    public static int colorIdO = 2131100510;
    public static int colorIdP = 2131100540;

    // Colours of the home tab's CMS components.
    public static int border = R.color.border;
    public static int loyaltySubtitle = R.color.loyaltySubtitle;
    public static int primary = R.color.primary;
    public static int tabColorSelected = R.color.tabColorSelected;
    public static int tabColorNear = R.color.tabColorNear;
    public static int tabColorMiddle = R.color.tabColorMiddle;
    public static int tabColorFar = R.color.tabColorFar;
    public static int tabIndicator = R.color.tabIndicator;
    // Colours of the account tab (ui/tab/account).
    public static int divider = R.color.divider;
    /**
     * lockedTierBackground and locked_tier_background both read R.color.locked_tier_background, so
     * either name yields the same id until one of them is reassigned.
     */
    public static int lockedTierBackground = R.color.locked_tier_background;
    public static int locked_tier_background = R.color.locked_tier_background;
    public static int locked_tier_text = R.color.locked_tier_text;
    public static int vipIconTint = R.color.vip_icon_tint;
}
