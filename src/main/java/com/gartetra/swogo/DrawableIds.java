package com.gartetra.swogo;

public abstract class DrawableIds {

    /**
     * Both values also appear in IconResIds as drawable2 and drawable3.
     */
    public static int drawable1 = 2131231147;

    public static int drawable2 = 2131231148;

    /** The quantity selector's decrement button. */
    public static int drawableLogo = com.pelnevan.customer.R.drawable.swogo_quantity_minus;

    /** The quantity selector's increment button. */
    public static int drawableBanner = com.pelnevan.customer.R.drawable.swogo_quantity_plus;
}
