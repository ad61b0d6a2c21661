package com.gartetra.taggstar;

/**
 * These fields are non-final statics and their values are not contiguous, so no ID may be computed
 * from a neighbouring one.
 */
public abstract class TaggstarDrawableIds {

    public static int drawable1 = 2131231075;

    public static int drawable2 = 2131231082;

    public static int drawable3 = 2131231112;

    public static int drawable4 = 2131231127;

    public static int drawable5 = 2131231128;

    public static int drawable6 = 2131231130;

    public static int drawable7 = 2131231133;

    public static int drawable8 = 2131231141;

    public static int drawable9 = 2131231142;

    public static int drawable10 = 2131231143;
}
