package com.gartetra.powerreviews;

/**
 * drawable2 and drawable3 hold the same values as drawable1 and drawable2 in the swogo
 * DrawableIds.
 */
public abstract class IconResIds {

    public static int drawable1 = 2131231136;

    public static int drawable2 = 2131231147;

    public static int drawable3 = 2131231148;

    public static int drawable4 = 2131231150;

    public static int drawable5 = 2131231151;

    public static int drawable6 = 2131231155;

    public static int drawable7 = 2131231156;

    public static int drawable8 = 2131231157;

    public static int drawable9 = 2131231158;
}
