package com.pelnevan.customer.common;

// Android resource ids.
public abstract class PluralIds {
    /**
     * pluralIdB is 3 above pluralIdA. Neither field is final, so both may be reassigned.
     */
    public static int pluralIdA = 2131820544;
    public static int pluralIdB = 2131820547;

    // Plurals of the home tab's CMS components.
    public static int products_count = R.plurals.products_count;
}
