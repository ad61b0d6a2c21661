package com.gartetra.swogo;

public abstract class StringIds {

    /**
     * The four values are consecutive, from 2131951710 to 2131951713.
     */
    public static int string1 = 2131951710;

    public static int string2 = 2131951711;

    public static int string3 = 2131951712;

    public static int string4 = 2131951713;

    /** The alternatives link of a bundle item. */
    public static int stringSubtitle = com.pelnevan.customer.R.string.swogo_alternatives;

    /** The saving of a bundle item; formatted with the saving. */
    public static int stringBody = com.pelnevan.customer.R.string.swogo_save;
}
